/*
 * Adapts an editor facade that takes string logins, group names and model objects onto a
 * UserCatalog, resolving logins and group names in one configured default domain. User and group
 * operations load or build catalog data, call the catalog, and rewrap each checked catalog
 * exception as a ServiceException. Role operations go to a separate role dictionary instead, and
 * are refused while that dictionary is read-only. storeUser and storeGroup first look for an
 * existing entry, then either update it in place under its catalog id or add a new one. The
 * catalog, role dictionary, domain and cascade flag come in through setters and must be set before
 * any facade call, because the methods use them without null checks.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.service.impl;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.edu.sybeto.yadda.aas.usercatalog.model.Group;
import pl.edu.sybeto.yadda.aas.usercatalog.model.Role;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.service2.profile.UserProfile;
import pl.edu.sybeto.yadda.aas.usercatalog.service.IUserEditorFacade;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.user.UserCatalog;
import pl.edu.sybeto.yadda.service2.user.credential.Credential;
import pl.edu.sybeto.yadda.service2.user.credential.LoginPasswordCredential;
import pl.edu.sybeto.yadda.service2.user.exception.CredentialNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.CrossDomainOperationException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSupportedException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.InvalidCredentialException;
import pl.edu.sybeto.yadda.service2.user.exception.UserExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.UserNotFoundException;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.UserData;
import pl.edu.sybeto.yadda.service2.user.roles.IRoleDictionary;

public class UserEditorGateway implements IUserEditorFacade {

    protected final Logger log = LoggerFactory.getLogger(getClass());
    
    protected UserCatalog userCatalog;
    
    /**
     * Domain used for every lookup and deletion and for each GroupName built here; it is "YADDA"
     * unless replaced through setDefaultDomain.
     */
    protected String defaultDomain = "YADDA";
    
    /**
     * Handed unchanged to UserCatalog.deleteGroup, so the catalog decides what a cascading delete
     * removes; it is false unless set.
     */
    protected boolean cascadeGroupDeletion = false;
    
    /**
     * Backs role editing and canEditSecurityRoles; its read-only flag is checked before every
     * change.
     */
    protected IRoleDictionary roleDictionary;
    
    @Override
    public void addUserToGroup(String login, String group) throws ServiceException {
        // A null result means no user has this login in the default domain and leads to the
        // ServiceException in the else branch, so the catalog is only asked to assign once the
        // user's id is known.
        UserData userData = userCatalog.loadUser(login, defaultDomain);
        if(userData != null) {
            try {
                // The assignment works on the catalog id, not the login, and the group name is
                // paired with the same default domain.
                userCatalog.assignUser(userData.getId(), new GroupName(defaultDomain, group));
            } catch (UserNotFoundException e) {
                // Each checked catalog failure becomes the cause of a ServiceException, the only
                // checked type this method declares.
                throw new ServiceException(e);
            } catch (GroupNotFoundException e) {
                throw new ServiceException(e);
            } catch (CrossDomainOperationException e) {
                throw new ServiceException(e);
            }  
            
        } else 
            throw new ServiceException("no user registered with login: " + login);
    }

    @Override
    public void changePassword(String login, String newPassword) throws ServiceException {
        try {
            // Loaded with SAFE_SENSITIVE_DATA because the loop below reads the user's credentials.
            UserData userData = userCatalog.loadUser(login, defaultDomain, UserData.UserDataParts.SAFE_SENSITIVE_DATA);
            if (userData == null)
                throw new ServiceException("no user registered with login: " + login);
            String userId = userData.getId();
            // A user whose credentials are null skips the deletion step and just receives the new
            // password credential.
            if (userData.getCredentials() != null) {
                for (Credential credential : userData.getCredentials()) {//FIXME removes every login/password credential, whichever provider it comes from
                    // Only LoginPasswordCredential entries are deleted; credentials of other types
                    // survive the password change.
                    if (credential instanceof LoginPasswordCredential) {
                        userCatalog.deleteCredential(credential.getId());
                    }
                }
            }
            
            // Built after the deletions so the loop above cannot remove it; it is tied to the user
            // by catalog id and stored as ACTIVE.
            LoginPasswordCredential credential = new LoginPasswordCredential();
            credential.setUserId(userId);
            credential.setPassword(newPassword);
            credential.setStatus(Credential.STATUS.ACTIVE);
            userCatalog.addCredential(credential);
        } catch (InvalidCredentialException ex) {
            throw new ServiceException(ex);
        } catch (UserNotFoundException ex) {
            throw new ServiceException(ex);
        } catch (CredentialNotFoundException ex) {
            throw new ServiceException(ex);
        }
    }

    @Override
    public void deleteGroup(String name) throws ServiceException {
        try {
            userCatalog.deleteGroup(new GroupName(defaultDomain, name), cascadeGroupDeletion);
        } catch (GroupNotFoundException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public void deleteRole(String name) throws ServiceException {
        // Read-only dictionaries are refused with the ERROR_UNSUPPORTED code before any change is
        // attempted.
        if (roleDictionary.isReadOnly())
            throw new ServiceException("ERROR_UNSUPPORTED",
                    "Role dictionary is read-only!");
        roleDictionary.removeRole(name);
    }

    @Override
    public void deleteUser(String name) throws ServiceException {
        try {
            // Deleted by the given name within the default domain; a missing user surfaces as a
            // wrapped UserNotFoundException.
            userCatalog.deleteUser(name, defaultDomain);
        } catch (UserNotFoundException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public void removeUserFromGroup(String login, String group) throws ServiceException {
        // Follows the same resolve-then-act path as addUserToGroup, but unassigns the user's
        // catalog id from the group.
        UserData userData = userCatalog.loadUser(login, defaultDomain);
        if(userData != null) {
            try {
                userCatalog.unassignUser(userData.getId(), new GroupName(defaultDomain, group));
            } catch (UserNotFoundException e) {
                throw new ServiceException(e);
            } catch (GroupNotFoundException e) {
                throw new ServiceException(e);
            } catch (CrossDomainOperationException e) {
                throw new ServiceException(e);
            }  
            
        } else 
            throw new ServiceException("no user registered with login: " + login);
    }

    @Override
    public void setUserEnabled(String user, boolean newEnabled) throws ServiceException {
        // Every call fails with a ServiceException wrapping an UnsupportedOperationException, so
        // callers cannot enable or disable accounts through this facade.
        throw new ServiceException(new pl.edu.sybeto.yadda.tools.initializer.UnsupportedOperationException());
    }

    @Override
    public void storeGroup(Group group, boolean allowOverwrite) throws ServiceException {
        if(group != null) {//FIXME assuming default domain for new groups
            pl.edu.sybeto.yadda.service2.user.model.Group existingGroup = null;
            // A stored group with the same name in the default domain selects the update branch;
            // allowOverwrite only matters there, and false turns a name clash into a
            // ServiceException.
            if((existingGroup = userCatalog.loadGroup(new GroupName(defaultDomain, group.getName()))) != null) {
                if(!allowOverwrite)
                    throw new ServiceException("group " + group.getName() + " already exists!");
                try {
                    // The facade Group is converted to the catalog's Group model, then given the
                    // stored group's id so that updateGroup targets the existing entry.
                    pl.edu.sybeto.yadda.service2.user.model.Group toBeStored = UserCatalogGatewayHelper.convert(group, defaultDomain, userCatalog);
                    toBeStored.setId(existingGroup.getId());
                    userCatalog.updateGroup(toBeStored);
                } catch (GroupNotFoundException e) {
                    throw new ServiceException(e);
                }
            } else {
                try {
                    // No stored group was found, so the converted group is added; a
                    // GroupExistsException reported by the catalog is still wrapped like the other
                    // failures.
                    userCatalog.addGroup(UserCatalogGatewayHelper.convert(group, defaultDomain, userCatalog));
                } catch (GroupExistsException e) {
                    throw new ServiceException(e);
                } catch (DomainNotSupportedException e) {
                    throw new ServiceException(e);
                }
            }
        } else
            throw new ServiceException("unable to store null group!");
    }

    @Override
    public void storeRole(Role role, boolean allowOverwrite) throws ServiceException {
        // Uses the same read-only guard as deleteRole; only the role name reaches the dictionary,
        // and allowOverwrite plays no part.
        if (roleDictionary.isReadOnly())
            throw new ServiceException("ERROR_UNSUPPORTED",
                    "Role dictionary is read-only!");
        roleDictionary.addRole(role.getName());
    }

    @Override
    public void storeUser(User user, boolean allowOverwrite) throws ServiceException {
        if(user != null) {
            UserData existingUser = null;
            // SENSITIVE_DATA is requested because the update branch deletes the existing user's
            // credentials and compares its direct groups.
            if((existingUser = userCatalog.loadUser(user.getName(), defaultDomain, UserData.UserDataParts.SENSITIVE_DATA)) != null) {
                if(!allowOverwrite)
                    throw new ServiceException("user " + user.getName() + " already exists!");
                try {
                    UserData toBeWritten = UserCatalogGatewayHelper.convert(user, defaultDomain);
                    if (toBeWritten.getUser().getId() == null)//no id after conversion, so the existing one is kept
                        toBeWritten.getUser().setId(existingUser.getId());
                    // Every later call in this branch uses toBeWritten's user id, so the id has to
                    // be settled before this update.
                    userCatalog.updateUser(toBeWritten.getUser());
                    // Credentials are replaced only when the incoming user brings some, and a null
                    // list leaves the stored ones untouched. When new ones exist, every stored
                    // credential that has an id is deleted first, then each new one is bound to
                    // the user id and added.
                    if(toBeWritten.getCredentials() != null) {

                        if(existingUser.getCredentials() != null) {
                            for (Credential cred: existingUser.getCredentials()) {
                                if(cred.getId() != null) {
                                    log.debug("removing credential " + cred.getId() + " of user " + user.getName());
                                    userCatalog.deleteCredential(cred.getId());
                                } else {
                                    log.debug("got unidentified credential " + cred.getClass().getName() + ", which cannot be removed, probably removal is not supported!");
                                }
                            }
                        }
                        
                        for (Credential cred: toBeWritten.getCredentials()) {
                                cred.setUserId(toBeWritten.getUser().getId());
                                userCatalog.addCredential(cred);
                        }
                    }
                    
                    // Group membership is compared rather than rewritten: stored {A,B} and new
                    // {B,C} assigns C and unassigns A, leaving B alone.
                    updateGroupAssignments(toBeWritten.getUser().getId(), existingUser.getDirectGroups(), toBeWritten.getDirectGroups());
                    
                } catch (UserNotFoundException e) {
                    throw new ServiceException(e);
                } catch (GroupNotFoundException e) {
                    throw new ServiceException(e);
                } catch (CrossDomainOperationException e) { 
                    throw new ServiceException(e);
                } catch (InvalidCredentialException e) {
                    throw new ServiceException(e);
                } catch (CredentialNotFoundException e) {
                    throw new ServiceException(e);
                }
            } else {
                try {
                    // The catalog supplies the new user's id through addUser, and that id is
                    // stamped on each credential and used for each group assignment, so the user
                    // must be added first.
                    UserData userData = UserCatalogGatewayHelper.convert(user, defaultDomain);
                    String userId = userCatalog.addUser(userData.getUser());
                    if(userData.getCredentials() != null) {
                        for (Credential cred: userData.getCredentials()) {
                            cred.setUserId(userId);
                            userCatalog.addCredential(cred);
                        }
                    }
                    
                    if(userData.getDirectGroups() != null) {        
                        for(GroupName groupName: userData.getDirectGroups()) {
                            userCatalog.assignUser(userId, groupName);
                        }
                    }
                    
                } catch (UserExistsException e) {
                    throw new ServiceException(e);
                } catch (DomainNotSupportedException e) {
                    throw new ServiceException(e);
                } catch (InvalidCredentialException e) {
                    throw new ServiceException(e);
                } catch (UserNotFoundException e) {
                    throw new ServiceException(e);
                } catch (GroupNotFoundException e) {
                    throw new ServiceException(e);
                } catch (CrossDomainOperationException e) {
                    throw new ServiceException(e);
                }
            }
        } else
            throw new ServiceException("unable to store null user!");
    }
    
    /**
     * Moves the user's direct memberships from existingGroups to newGroups. A null or empty old
     * set means every new group is assigned. A null or empty new set means every old group is
     * unassigned. Otherwise only the two set differences are applied, and GroupName equality
     * through Set.contains decides which groups count as unchanged.
     */
    protected void updateGroupAssignments(String userId, Set<GroupName> existingGroups, Set<GroupName> newGroups) throws UserNotFoundException, GroupNotFoundException, CrossDomainOperationException {
        if(existingGroups == null || existingGroups.isEmpty()) {
            //if there is no existing groups, just assign
            if(newGroups != null && !newGroups.isEmpty()) {
                for(GroupName currentGroup: newGroups) {
                    userCatalog.assignUser(userId, currentGroup);
                }
            }
        } else { //need to update
            if(newGroups == null || newGroups.isEmpty()) {
                //if there are no new groups, we have to unassign all and nothing more
                for(GroupName currentGroup: existingGroups) {
                    userCatalog.unassignUser(userId, currentGroup);
                }
            } else { //need to detect changes
                // Additions come before removals; for example, old {A} and new {A,B} assigns only
                // B, and the removal loop then finds nothing to drop.
                for(GroupName currentNew: newGroups) {
                    if(!existingGroups.contains(currentNew)) {
                        userCatalog.assignUser(userId, currentNew);
                    }
                }
                
                for(GroupName currentExisting: existingGroups) {
                    if(!newGroups.contains(currentExisting)) {
                        userCatalog.unassignUser(userId, currentExisting);
                    }                    
                }
            }
        }
    }

    @Override
    public void storeUserProfile(UserProfile user, boolean allowOverwrite) throws ServiceException {
        // Like setUserEnabled, every call fails with a wrapped UnsupportedOperationException.
        throw new ServiceException(new pl.edu.sybeto.yadda.tools.initializer.UnsupportedOperationException());
    }

    public void checkVersion() {
        // This method declares no checked exceptions, so the same UnsupportedOperationException is
        // wrapped in an unchecked RuntimeException instead.
        throw new RuntimeException(new pl.edu.sybeto.yadda.tools.initializer.UnsupportedOperationException());
    }

    
    public void setUserCatalog(UserCatalog userCatalog) {
        this.userCatalog = userCatalog;
    }

    public void setDefaultDomain(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    
    
    public void setCascadeGroupDeletion(boolean cascadeGroupDeletion) {
        this.cascadeGroupDeletion = cascadeGroupDeletion;
    }

    
    public void setRoleDictionary(IRoleDictionary roleDictionary) {
        this.roleDictionary = roleDictionary;
    }
    
    @Override
    public boolean canEditSecurityRoles() {
        // True only when the role dictionary accepts changes, matching the guard in storeRole and
        // deleteRole.
        return !roleDictionary.isReadOnly();
    }
}
