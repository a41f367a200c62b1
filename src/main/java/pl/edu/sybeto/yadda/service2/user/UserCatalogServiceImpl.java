/*
 * Exposes a UserCatalog through request/response objects: each operation reads the fields it needs
 * from its request, delegates to the catalog, and wraps the returned value in a response. Checked
 * catalog exceptions are not rethrown but turned into an error response carrying a YaddaError with
 * code "ERROR_OTHER" and the original exception attached. setUserCatalog must be called before any
 * operation. While shieldPasswords is true, user data from fetchGroupUsers, listUsers, loadUser
 * and searchUsers has login/password credential passwords set to null before it is returned.
 */
package pl.edu.sybeto.yadda.service2.user;

import java.util.List;
import java.util.Set;

import pl.edu.sybeto.yadda.common.pagination.PaginationResult;
import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.GetFeaturesRequest;
import pl.edu.sybeto.yadda.service2.GetFeaturesResponse;
import pl.edu.sybeto.yadda.service2.GetVersionResponse;
import pl.edu.sybeto.yadda.service2.VersionHelper;
import pl.edu.sybeto.yadda.service2.YaddaError;
import pl.edu.sybeto.yadda.service2.user.credential.Credential;
import pl.edu.sybeto.yadda.service2.user.credential.LoginPasswordCredential;
import pl.edu.sybeto.yadda.service2.user.exception.CredentialNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.CrossDomainOperationException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSpecifiedException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSupportedException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupAssigmentException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.InvalidCredentialException;
import pl.edu.sybeto.yadda.service2.user.exception.TokenVerificationException;
import pl.edu.sybeto.yadda.service2.user.exception.UserExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.UserNotFoundException;
import pl.edu.sybeto.yadda.service2.user.model.Group;
import pl.edu.sybeto.yadda.service2.user.model.UserData;

public class UserCatalogServiceImpl implements UserCatalogService {
    
    /**
     * Target of every catalog operation; stays null until setUserCatalog is called, so those
     * operations fail with a NullPointerException before injection.
     */
    protected UserCatalog userCatalog;
    /**
     * Handed to GetFeaturesResponse as is; null if setFeatures was never called.
     */
    protected Set<String> features;
    /**
     * Defaults to true, so passwords are blanked unless configuration explicitly turns this off.
     */
    protected boolean shieldPasswords = true;

    @Override
    public IdentifiedResponse addCredential(CredentialAwareRequest request) {
        // The catalog returns the identifier for the stored credential; both failure types
        // collapse to the same error code, so callers must inspect the attached exception to tell
        // them apart.
        try {
            return new IdentifiedResponse(userCatalog.addCredential(request.getCredential()));
        } catch (InvalidCredentialException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (UserNotFoundException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public IdentifiedResponse updateCredential(CredentialAwareRequest request) {
        try {
            // Update can fail three ways (unknown credential, invalid credential, unknown user),
            // all reported with the same error code.
            return new IdentifiedResponse(userCatalog.updateCredential(request.getCredential()));
        } catch (CredentialNotFoundException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (InvalidCredentialException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (UserNotFoundException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public IdentifiedResponse addGroup(GroupAwareRequest request) {
        try {
            // Returns the catalog-assigned identifier of the new group; a duplicate group or an
            // unsupported domain becomes an error response.
            return new IdentifiedResponse(userCatalog.addGroup(request.getGroup()));
        } catch (GroupExistsException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (DomainNotSupportedException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public IdentifiedResponse addUser(ModifyUserRequest request) {
        try {
            // The user's identifier from the catalog is wrapped; the user object itself is not
            // passed through password removal.
            return new IdentifiedResponse(userCatalog.addUser(request.getUser()));
        } catch (UserExistsException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (DomainNotSupportedException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GenericResponse assignGroup(GroupAssignmentRequest request) {
        try {
            // Argument order matters: the child group comes first, the parent second, matching
            // unassignGroup.
            userCatalog.assignGroup(request.getGroup(), request.getParent());
            return new GenericResponse();
        } catch (GroupNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (GroupAssigmentException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (CrossDomainOperationException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GenericResponse assignUser(UserAssignmentRequest request) {
        try {
            // Links a user id to a group; a missing user or group, or the two lying in different
            // domains, becomes an error response.
            userCatalog.assignUser(request.getUserId(), request.getGroup());
            return new GenericResponse();
        } catch (UserNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (GroupNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (CrossDomainOperationException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GenericResponse deleteCredential(IdentifiedRequest request) {
        try {
            userCatalog.deleteCredential(request.getId());
            return new GenericResponse();
        } catch (CredentialNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public CredentialResponse getCredential(IdentifiedRequest request) {
        // No exception handling and no password removal: the credential is returned exactly as the
        // catalog gives it, whatever shieldPasswords says.
        return new CredentialResponse(userCatalog.getCredential(request.getId()));
    }

    @Override
    public GenericResponse deleteGroup(DeleteGroupRequest request) {
        try {
            // The cascade flag is forwarded untouched; what cascading deletes is decided by the
            // catalog.
            userCatalog.deleteGroup(request.getGroupName(), request.isCascade());
            return new GenericResponse();
        } catch (GroupNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GenericResponse deleteUser(IdentifiedDomainAwareRequest request) {
        try {
            // Users are addressed by identifier plus domain here, unlike assignUser which uses a
            // user id alone.
            userCatalog.deleteUser(request.getIdentifier(), request.getDomain());
            return new GenericResponse();
        } catch (UserNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GroupSetResponse fetchChildGroups(GroupNameAwareRequest request) {
        try {
            return new GroupSetResponse(userCatalog.fetchChildGroups(request.getGroupName()));
        } catch (GroupNotFoundException e) {
            return new GroupSetResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public FetchDomainsResponse fetchDomains(GenericRequest request) {
        // Takes nothing from the request; the catalog's domain list is wrapped directly.
        return new FetchDomainsResponse(userCatalog.fetchDomains());
    }

    @Override
    public PaginationResponse<UserData> fetchGroupUsers(FetchGroupUsersRequest request) {
        try {
            PaginationResult<UserData> result = userCatalog.fetchGroupUsers(request.getGroupName(), request.getFirstResult(), request.getMaxResults(), request.getFetchParameters());
            // The total count comes straight from the catalog; shielding changes the UserData
            // objects in the result list in place and returns that same list.
            return shieldPasswords ? new PaginationResponse<UserData>(result.getTotalCount(), handlePasswordRemoval(result.getResults()))
                                   : new PaginationResponse<UserData>(result.getTotalCount(), result.getResults());
        } catch (GroupNotFoundException e) {
            return new PaginationResponse<UserData>(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public FetchUserIndentifiersResponse fetchUserIndentifiers(FetchUserIdentifiersRequest request) {
        // Any failure here is unchecked and propagates, since no error response is built.
        return new FetchUserIndentifiersResponse(userCatalog.fetchUserIndentifiers(request.getUserId(), request.getNamespace()));
    }

    @Override
    public PaginationResponse<Group> listGroups(ListGroupsRequest request) {
        try {
            PaginationResult<Group> result = userCatalog.listGroups(request.getDomain(), request.getFirstResult(), request.getMaxResults());
            // Groups carry no password handling, so the page is passed through unchanged.
            return new PaginationResponse<Group>(result.getTotalCount(), result.getResults());
        } catch (DomainNotSpecifiedException e) {
            return new PaginationResponse<Group>(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public UserDataListResponse listUsers(ListUsersRequest request) {
        try {
            // Both an id list and a domain are forwarded; a missing domain is reported as an error
            // response rather than thrown.
            List<UserData> result = this.userCatalog.listUsers(request.getIds(), request.getDomain(), request.getFetchParameters());
            return shieldPasswords ? new UserDataListResponse(handlePasswordRemoval(result))
                                   : new UserDataListResponse(result);
        } catch (DomainNotSpecifiedException e) {
            return new UserDataListResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GroupResponse loadGroup(GroupNameAwareRequest request) {
        // Overloaded by request type: this variant looks a group up by name, the next by id.
        return new GroupResponse(userCatalog.loadGroup(request.getGroupName()));
    }

    @Override
    public GroupResponse loadGroup(IdentifiedRequest request) {
        return new GroupResponse(userCatalog.loadGroup(request.getId()));
    }

    @Override
    public UserDataResponse loadUser(LoadUserRequest request) {
        // Has no try block; a null user from the catalog flows through handlePasswordRemoval,
        // which returns null unchanged.
        UserData result = userCatalog.loadUser(request.getIdentifier(), request.getDomain(), request.getFetchParameters());
        return shieldPasswords ? new UserDataResponse(handlePasswordRemoval(result))
                               : new UserDataResponse(result);
    }

    @Override
    public PaginationResponse<UserData> searchUsers(SearchUsersRequest request) {
        try {
            // Argument order is fixed by the catalog signature: domain, groups, roles, attributes,
            // flags, then paging bounds and fetch parameters.
            PaginationResult<UserData> result = userCatalog.searchUsers(request.getDomain(), 
                                                                        request.getGroups(), 
                                                                        request.getRoles(), 
                                                                        request.getAttributes(), request.getFlags(), 
                                                                        request.getFirstResult(), 
                                                                        request.getMaxResults(), 
                                                                        request.getFetchParameters());
            return shieldPasswords ? new PaginationResponse<UserData>(result.getTotalCount(), handlePasswordRemoval(result.getResults()))
                                   : new PaginationResponse<UserData>(result.getTotalCount(), result.getResults());
        } catch (DomainNotSpecifiedException e) {
            return new PaginationResponse<UserData>(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GenericResponse unassignGroup(GroupAssignmentRequest request) {
        try {
            userCatalog.unassignGroup(request.getGroup(), request.getParent());
            return new GenericResponse();
        } catch (GroupNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (CrossDomainOperationException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GenericResponse unassignUser(UserAssignmentRequest request) {
        try {
            userCatalog.unassignUser(request.getUserId(), request.getGroup());
            return new GenericResponse();
        } catch (GroupNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (CrossDomainOperationException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        } catch (UserNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GenericResponse updateGroup(GroupAwareRequest request) {
        try {
            userCatalog.updateGroup(request.getGroup());
            return new GenericResponse();
        } catch (GroupNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public GenericResponse updateUser(ModifyUserRequest request) {
        try {
            userCatalog.updateUser(request.getUser());
            return new GenericResponse();
        } catch (UserNotFoundException e) {
            return new GenericResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    @Override
    public IdentifiedResponse verifyToken(SecurityTokenRequest request) {
        try {
            // On success the response carries the identifier the catalog derives from the token; a
            // failed verification becomes an error response.
            return new IdentifiedResponse(userCatalog.verifyToken(request.getToken()));
        } catch (TokenVerificationException e) {
            return new IdentifiedResponse(new YaddaError("ERROR_OTHER", null, e));
        }
    }

    /**
     * The configured set is handed over without copying or filtering.
     */
    public GetFeaturesResponse getFeatures(GetFeaturesRequest request) {
        return new GetFeaturesResponse(features);
    }

    public GetVersionResponse getVersionResponse(GenericRequest request) {
        // The version depends only on VersionHelper, never on the request.
        return new GetVersionResponse(VersionHelper.currentAPIVersion());
    }
    
    /**
     * Works in place: each LoginPasswordCredential in the user's credential collection gets a null
     * password, other credential types are left alone, and the same object is returned. A null
     * user or a null or empty credential collection is returned untouched.
     */
    protected UserData handlePasswordRemoval(UserData userData) {
        if (userData != null) {
            if (userData.getCredentials() != null && userData.getCredentials().size() > 0) {
                for (Credential cred : userData.getCredentials()) {
                    if (cred instanceof LoginPasswordCredential) {
                        ((LoginPasswordCredential)cred).setPassword(null);
                    }
                }
            }
        }
        return userData;
    }
    
    /**
     * Delegates each element to the single-user overload, so null entries in the list are skipped
     * there; a null or empty list is returned as is.
     */
    protected List<UserData> handlePasswordRemoval(List<UserData> userDataList) {
        if (userDataList != null && userDataList.size() > 0) {
            for (UserData userData : userDataList) {
                handlePasswordRemoval(userData);                
            }
        }
        return userDataList;
    }
    
    /**
     * Same in-place blanking for the users of a paging result; a null result or a null or empty
     * page is returned unchanged.
     */
    protected PaginationResult<UserData> handlePasswordRemoval(PaginationResult<UserData> paginResult) {
        if (paginResult != null && paginResult.getResults() != null && paginResult.getResults().size() > 0) {
            for (UserData userData : paginResult.getResults()) {
                handlePasswordRemoval(userData);                
            }
        }
        return paginResult;
    }
    
    public void setUserCatalog(UserCatalog userCatalog) {
        this.userCatalog = userCatalog;
    }

    public void setFeatures(Set<String> features) {
        this.features = features;
    }
    
    /**
     * Setting false sends stored passwords out in user responses exactly as the catalog returns
     * them.
     */
    public void setShieldPasswords(boolean shieldPasswords) {
        this.shieldPasswords = shieldPasswords;
    }
    
}
