/*
 * Declares the user catalog's operations on domains, users, credentials and groups, plus export,
 * import and iteration. Users and groups belong to a domain string, and a group is named by a
 * GroupName pairing domain and name. User lookups take UserDataParts to choose what UserData
 * carries. Paged calls take firstResult and maxResults and answer with a PaginationResult. Most
 * failures are declared as checked exceptions from the exception package, while loadUser answers
 * null on a miss.
 */
package pl.edu.sybeto.yadda.service2.user;

import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.edu.sybeto.yadda.common.pagination.PaginationResult;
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
 * The local API of the user catalog: users, their credentials, groups and memberships, each
 * within a domain.
 */
public interface UserCatalog {

    //DOMAIN OPERATIONS

    public List<String> fetchDomains();

    //USER OPERATIONS

    /**
     * @return id of the added user
     */
    public String addUser(User user) throws UserExistsException, DomainNotSupportedException;

    /**
     * Takes the whole User record, which carries its own id and domain, so no separate key is
     * passed.
     */
    public void updateUser(User user) throws UserNotFoundException;

    /**
     * Unlike updateUser, removal is keyed by an identifier plus a domain rather than by a User
     * record.
     */
    public void deleteUser(String identifier, String domain) throws UserNotFoundException;

    /**
     * Declares DomainNotSpecifiedException, so the domain is part of the contract. Groups, roles,
     * attributes and flags are the match criteria, and firstResult with maxResults select the
     * page.
     */
    public PaginationResult<UserData> searchUsers(String domain, Set<String> groups, Set<String> roles,
            Map<String, String> attributes, Set<String> flags, int firstResult, int maxResults,
            UserDataParts... fetchParameters) throws DomainNotSpecifiedException;

    /**
     * Finds a user by id or identifier, null when none.
     */
    public UserData loadUser(String identifier, String domain, UserDataParts... fetchParameters);

    /**
     * Loads several users at once by id within one domain. Like searchUsers it declares
     * DomainNotSpecifiedException, whereas loadUser declares nothing.
     */
    public List<UserData> listUsers(List<String> ids, String domain, UserDataParts... fetchParameters) throws DomainNotSpecifiedException;

    /**
     * Keyed by a user id and a namespace string rather than by a domain.
     */
    public Set<String> fetchUserIndentifiers(String userId, String namespace);

    //CREDENTIAL OPERATIONS

    /**
     * @return id of the added credential
     */
    public String addCredential(Credential credential) throws InvalidCredentialException, UserNotFoundException;

    /**
     * Returns a String, as addCredential does. It may also throw UserNotFoundException, since a
     * credential names its user through userId.
     */
    public String updateCredential(Credential credential) throws CredentialNotFoundException, InvalidCredentialException, UserNotFoundException;

    /**
     * deleteCredential declares CredentialNotFoundException, while getCredential below declares no
     * exception.
     */
    public void deleteCredential(String id) throws CredentialNotFoundException;

    public Credential getCredential(String id);

    /**
     * @return id of the user the token belongs to
     */
    public String verifyToken(SecurityToken token) throws TokenVerificationException;

    //GROUP OPERATIONS

    /**
     * @return id of the added group
     */
    public String addGroup(Group group) throws GroupExistsException, DomainNotSupportedException;

    /**
     * There are two overloads: this one takes a GroupName (domain and name), and the next takes
     * the group's id string. Neither declares an exception.
     */
    public Group loadGroup(GroupName group);

    public Group loadGroup(String groupId);

    /**
     * Reads the groups linked under the named group, the same link that assignGroup makes when
     * given a parent.
     */
    public Set<Group> fetchChildGroups(GroupName groupName) throws GroupNotFoundException;

    /**
     * Pages over the groups of one domain and, like searchUsers, declares
     * DomainNotSpecifiedException.
     */
    public PaginationResult<Group> listGroups(String domain, int firstResult, int maxResults) throws DomainNotSpecifiedException;

    /**
     * The domain comes from the GroupName, so unlike searchUsers no domain argument is passed.
     */
    public PaginationResult<UserData> fetchGroupUsers(GroupName groupName, int firstResult,
            int maxResults, UserDataParts... fetchParameters) throws GroupNotFoundException;

    public void updateGroup(Group group) throws GroupNotFoundException;

    public void deleteGroup(GroupName groupName, boolean cascade) throws GroupNotFoundException;

    /**
     * The membership calls take a user id and a GroupName and declare
     * CrossDomainOperationException, because the user and the group each carry their own domain.
     */
    public void assignUser(String userId, GroupName group) throws UserNotFoundException, GroupNotFoundException, CrossDomainOperationException;

    public void unassignUser(String userId, GroupName group) throws UserNotFoundException, GroupNotFoundException, CrossDomainOperationException;

    /**
     * Links a group under a parent group. Unlike unassignGroup, it also declares
     * GroupAssigmentException.
     */
    public void assignGroup(GroupName group, GroupName parent) throws GroupNotFoundException, GroupAssigmentException, CrossDomainOperationException;

    public void unassignGroup(GroupName group, GroupName parent) throws GroupNotFoundException, CrossDomainOperationException;

    //EXPORT, IMPORT AND ITERATION

    public String exportEntity(String id, String exportType) throws ExportException;

    /**
     * Export and import address an entity by id and a type string, and the import data is passed
     * as a String.
     */
    public void importEntity(String id, String importType, String data) throws ImportException;

    /**
     * Both iteration calls take an array of domain names, return a CountingIterator of strings and
     * declare no checked exception.
     */
    public CountingIterator<String> iterateGroups(String[] domains);

    public CountingIterator<String> iterateUsers(String[] domains);
}
