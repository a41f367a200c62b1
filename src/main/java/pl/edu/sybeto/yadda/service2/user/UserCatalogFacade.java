/*
 * Exposes the UserCatalog operations on top of the request/response UserCatalogService. Each
 * method wraps its arguments in a request object and calls the matching operation on the service
 * inherited from AbstractServiceFacade. The response then goes through one check call for each
 * checked exception the method declares, then through checkOther, and the method returns the
 * payload the caller needs. Paged results are rebuilt as PaginationResult from the response's
 * total count and result list. Export, import and both iterate methods throw at once and never
 * reach the service.
 */
package pl.edu.sybeto.yadda.service2.user;

import static pl.edu.sybeto.yadda.service2.ResponseErrorCheckingModule.check;
import static pl.edu.sybeto.yadda.service2.ResponseErrorCheckingModule.checkOther;

import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.edu.sybeto.yadda.common.pagination.PaginationResult;
import pl.edu.sybeto.yadda.service2.AbstractServiceFacade;
import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.catalog.CountingIterator;
import pl.edu.sybeto.yadda.service2.user.credential.Credential;
import pl.edu.sybeto.yadda.service2.user.exception.CredentialNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.CrossDomainOperationException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSpecifiedException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSupportedException;
import pl.edu.sybeto.yadda.service2.user.exception.ExportException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupAssigmentException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.ImportException;
import pl.edu.sybeto.yadda.service2.user.exception.InvalidCredentialException;
import pl.edu.sybeto.yadda.service2.user.exception.TokenVerificationException;
import pl.edu.sybeto.yadda.service2.user.exception.UserExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.UserNotFoundException;
import pl.edu.sybeto.yadda.service2.user.model.Group;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.User;
import pl.edu.sybeto.yadda.service2.user.model.UserData;
import pl.edu.sybeto.yadda.service2.user.model.UserData.UserDataParts;
import pl.edu.sybeto.yadda.service2.user.token.SecurityToken;

/**
 * mapper for {@link UserCatalogService}
 */
public class UserCatalogFacade extends AbstractServiceFacade<UserCatalogService> implements UserCatalog {
    
    @Override
    public void assignGroup(GroupName group, GroupName parent) throws GroupNotFoundException, GroupAssigmentException, CrossDomainOperationException {
        // Group and parent are passed to GroupAssignmentRequest in the same order they arrive, so
        // swapping them here would reverse the parent/child relation.
        GenericResponse resp = service.assignGroup(new GroupAssignmentRequest(group, parent));
        // Java evaluates the nested arguments first, so the checks run from the inside out:
        // GroupNotFoundException, then GroupAssigmentException, then
        // CrossDomainOperationException, and checkOther last. If one check throws, the outer ones
        // never run. Each check is handed the response and its result feeds the next call, which
        // is why the calls can nest.
        checkOther(check(check(check(resp, GroupNotFoundException.class), GroupAssigmentException.class), CrossDomainOperationException.class));
    }
    
    @Override
    public void unassignGroup(GroupName group, GroupName parent) throws GroupNotFoundException, CrossDomainOperationException {
        GenericResponse resp = service.unassignGroup(new GroupAssignmentRequest(group, parent));
        // Unlike assignGroup, there is no GroupAssigmentException check here, because this method
        // declares only GroupNotFoundException and CrossDomainOperationException.
        checkOther(check(check(resp, GroupNotFoundException.class), CrossDomainOperationException.class));
    }
    
    @Override
    public void assignUser(String userId, GroupName group) throws UserNotFoundException, GroupNotFoundException, CrossDomainOperationException {
        GenericResponse resp = service.assignUser(new UserAssignmentRequest(userId, group));
        // The user check runs before the group check, so when the response would match both,
        // UserNotFoundException is the one that reaches the caller.
        checkOther(check(check(check(resp, UserNotFoundException.class), GroupNotFoundException.class), CrossDomainOperationException.class));
    }
    
    @Override
    public void unassignUser(String userId, GroupName group) throws UserNotFoundException, GroupNotFoundException, CrossDomainOperationException {
        GenericResponse resp = service.unassignUser(new UserAssignmentRequest(userId, group));
        // Uses the same request type and check order as assignUser, so both methods report errors
        // the same way.
        checkOther(check(check(check(resp, UserNotFoundException.class), GroupNotFoundException.class), CrossDomainOperationException.class));
    }
    
    @Override
    public String addCredential(Credential credential) throws InvalidCredentialException, UserNotFoundException {
        IdentifiedResponse resp = service.addCredential(new CredentialAwareRequest(credential));
        // The result of the check chain is still typed as IdentifiedResponse, so getId can be read
        // from it directly. That id is the one the service reports for the stored credential.
        return checkOther(check(check(resp,UserNotFoundException.class), InvalidCredentialException.class)).getId();
    }
    
    @Override
    public String addGroup(Group group) throws GroupExistsException, DomainNotSupportedException {
        IdentifiedResponse resp = service.addGroup(new GroupAwareRequest(group));
        // GroupExistsException is checked before DomainNotSupportedException, so a response
        // matching both surfaces as GroupExistsException.
        return checkOther(check(check(resp, GroupExistsException.class), DomainNotSupportedException.class)).getId();
    }
    
    @Override
    public String addUser(User user) throws UserExistsException, DomainNotSupportedException {
        // addUser and updateUser both wrap the user in a ModifyUserRequest. Only the service
        // method called tells add from update.
        IdentifiedResponse resp = service.addUser(new ModifyUserRequest(user));
        return checkOther(check(check(resp,UserExistsException.class),DomainNotSupportedException.class)).getId();
    }
    
    @Override
    public void deleteCredential(String id) throws CredentialNotFoundException {
        GenericResponse resp = service.deleteCredential(new IdentifiedRequest(id));
        checkOther(check(resp, CredentialNotFoundException.class));
    }
    
    @Override
    public void deleteGroup(GroupName groupName, boolean cascade) throws GroupNotFoundException {
        // The cascade flag goes to the service unchanged and is not interpreted here.
        GenericResponse resp = service.deleteGroup(new DeleteGroupRequest(groupName, cascade));
        checkOther(check(resp, GroupNotFoundException.class));
    }
    
    @Override
    public void deleteUser(String identifier, String domain) throws UserNotFoundException {
        // A user is addressed by identifier together with domain, not by identifier alone.
        GenericResponse resp = service.deleteUser(new IdentifiedDomainAwareRequest(identifier, domain));
        checkOther(check(resp, UserNotFoundException.class));
    }
    
    @Override
    public Set<Group> fetchChildGroups(GroupName groupName) throws GroupNotFoundException {
        GroupSetResponse resp = service.fetchChildGroups(new GroupNameAwareRequest(groupName));
        // The group set is taken straight from the response, with no copying or filtering.
        return checkOther(check(resp, GroupNotFoundException.class)).getGroups();
    }
    
    @Override
    public List<String> fetchDomains() {
        FetchDomainsResponse resp = service.fetchDomains(new GenericRequest());
        // fetchDomains declares no checked exception, so checkOther alone decides whether the call
        // succeeds. Anything it throws must therefore be unchecked.
        return checkOther(resp).getDomains();
    }
    
    @Override
    public PaginationResult<UserData> fetchGroupUsers(GroupName groupName, int firstResult,
            int maxResults, UserDataParts... fetchParameters) throws GroupNotFoundException {
        // The paging arguments and fetch parts go to the service unchanged, with no range checks
        // on firstResult or maxResults here.
        PaginationResponse<UserData> resp = service.fetchGroupUsers(new FetchGroupUsersRequest(groupName, firstResult, maxResults, fetchParameters));
        // The return value of the check chain is dropped and resp is used directly below, because
        // the checks return the same response object.
        checkOther(check(resp, GroupNotFoundException.class));
        // A PaginationResult is built from the service's total count and the current page of
        // results. For example, a total of 42 with 10 results means 42 users match in all and 10
        // are on this page.
        return new PaginationResult<UserData>(resp.getTotalCount(), resp.getResults());
    }
    
    @Override
    public Set<String> fetchUserIndentifiers(String userId, String namespace) {
        FetchUserIndentifiersResponse resp = service.fetchUserIndentifiers(new FetchUserIdentifiersRequest(userId, namespace));
        // Only checkOther is applied, since fetchUserIndentifiers declares no checked exceptions.
        return checkOther(resp).getIds();
    }
    
    @Override
    public PaginationResult<Group> listGroups(String domain, int firstResult, int maxResults) throws DomainNotSpecifiedException {
        PaginationResponse<Group> resp = service.listGroups(new ListGroupsRequest(domain, firstResult, maxResults));
        // A missing domain is the only checked failure here. Any other error status is left to
        // checkOther.
        checkOther(check(resp, DomainNotSpecifiedException.class));
        return new PaginationResult<Group>(resp.getTotalCount(), resp.getResults());
    }

    @Override
    public List<UserData> listUsers(List<String> ids, String domain, UserDataParts... fetchParameters) throws DomainNotSpecifiedException {
        // The ids list and the fetch parts go into ListUsersRequest as given. The returned list is
        // whatever the service sends back.
        UserDataListResponse resp = service.listUsers(new ListUsersRequest(ids, domain, fetchParameters));
        return checkOther(check(resp, DomainNotSpecifiedException.class)).getUserDataList();
    }

    @Override
    public Group loadGroup(GroupName group) {
        // Looks up a group by its GroupName. The overload below looks it up by id; the two differ
        // only in the request type, which picks the service overload.
        GroupResponse resp = service.loadGroup(new GroupNameAwareRequest(group));
        return checkOther(resp).getGroup();
    }

    @Override
    public Group loadGroup(String groupId) {
        // Because this method declares no checked exceptions, a group that does not exist can
        // surface here only through checkOther.
        GroupResponse resp = service.loadGroup(new IdentifiedRequest(groupId));
        return checkOther(resp).getGroup();
    }

    @Override
    public UserData loadUser(String identifier, String domain, UserDataParts... fetchParameters) {
        // The fetch parameters choose which parts of UserData the service fills in. They are
        // passed through without validation.
        UserDataResponse resp = service.loadUser(new LoadUserRequest(identifier, domain, fetchParameters));
        return checkOther(resp).getUserData();
    }
    
    @Override
    public Credential getCredential(String id) {
        CredentialResponse resp = service.getCredential(new IdentifiedRequest(id));
        // No checked exception is declared, so a missing credential cannot be reported as
        // CredentialNotFoundException here, unlike deleteCredential and updateCredential.
        return checkOther(resp).getCredential();
    }
    
    @Override
    public PaginationResult<UserData> searchUsers(String domain, Set<String> groups, Set<String> roles,
            Map<String, String> attributes, Set<String> flags, int firstResult, int maxResults,
            UserDataParts... fetchParameters) throws DomainNotSpecifiedException {
        // All the search criteria are bundled into one SearchUsersRequest, and the paging values
        // travel with them.
        PaginationResponse<UserData> resp = service.searchUsers(new SearchUsersRequest(domain, groups, roles, attributes, flags, firstResult, maxResults, fetchParameters));
        checkOther(check(resp, DomainNotSpecifiedException.class));
        return new PaginationResult<UserData>(resp.getTotalCount(), resp.getResults());
    }

    @Override
    public String updateCredential(Credential credential) throws CredentialNotFoundException, InvalidCredentialException, UserNotFoundException{
        IdentifiedResponse resp = service.updateCredential(new CredentialAwareRequest(credential));
        // The checks run in this order: UserNotFoundException, then InvalidCredentialException,
        // then CredentialNotFoundException. The method then returns the id from the response.
        return checkOther(check(check(check(resp, UserNotFoundException.class), InvalidCredentialException.class), CredentialNotFoundException.class)).getId();
    }
    @Override
    public void updateGroup(Group group) throws GroupNotFoundException {
        GenericResponse resp = service.updateGroup(new GroupAwareRequest(group));
        checkOther(check(resp, GroupNotFoundException.class));
    }
    
    @Override
    public void updateUser(User user) throws UserNotFoundException {
        GenericResponse resp = service.updateUser(new ModifyUserRequest(user));
        // Only UserNotFoundException is checked, even though addUser also checks
        // DomainNotSupportedException.
        checkOther(check(resp, UserNotFoundException.class));
    }
    
    @Override
    public String verifyToken(SecurityToken token) throws TokenVerificationException{
        IdentifiedResponse resp = service.verifyToken(new SecurityTokenRequest(token));
        // On success the id carried in the response is returned. A failed verification surfaces as
        // TokenVerificationException.
        return checkOther(check(resp, TokenVerificationException.class)).getId();
    }
    @Override
    public String exportEntity(String id, String exportType) throws ExportException {
        // Always throws the declared checked ExportException without calling the service. The
        // message includes the service interface's class name.
        throw new ExportException("unsupported on facade communicating with remote " + UserCatalogService.class);
    }
    
    @Override
    public void importEntity(String id, String importType, String data) throws ImportException {
        // Always throws ImportException, like exportEntity, and the service is never called.
        throw new ImportException("unsupported on facade communicating with remote " + UserCatalogService.class);
    }
    
    /**
     * not really implemented.
     */
    @Override
    public CountingIterator<String> iterateGroups(String[] domains) {
        // Throws an unchecked RuntimeException, because the method declares no checked exception.
        // Callers get no iterator at all.
        throw new RuntimeException("unsupported on facade communicating with remote " + UserCatalogService.class);
    }

    /**
     * not really implemented.
     */
    @Override
    public CountingIterator<String> iterateUsers(String[] domains) {
        // Behaves like iterateGroups: the domains argument is ignored and the call always throws.
        throw new RuntimeException("unsupported on facade communicating with remote " + UserCatalogService.class);
    }

    
}
