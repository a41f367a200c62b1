/*
 * Seeds a UserCatalog with configured groups and users once Spring has set the bean's properties.
 * afterPropertiesSet stores every group before any user, because users may be assigned to those
 * groups. Each object is checked against the catalog: groups by name, users by a configured
 * attribute or else their id or first identifier. A stored object is then skipped, or overwritten
 * when overwriteExistingObjects is set, and a new one is added. Overwritten users have their
 * credentials replaced when new ones are given and their direct groups compared and adjusted; new
 * users get credentials and groups after the catalog returns their id.
 */
package pl.edu.sybeto.yadda.aas.userdb;

import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

import pl.edu.sybeto.yadda.common.pagination.PaginationResult;
import pl.edu.sybeto.yadda.service2.user.UserCatalog;
import pl.edu.sybeto.yadda.service2.user.credential.Credential;
import pl.edu.sybeto.yadda.service2.user.exception.CrossDomainOperationException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSpecifiedException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSupportedException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.UserNotFoundException;
import pl.edu.sybeto.yadda.service2.user.model.Group;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.User;
import pl.edu.sybeto.yadda.service2.user.model.UserData;

/**
 * handles userdb init structures
 */
public class UserDBInitializer implements InitializingBean {
    
    /**
     * Starting index for the user search by identifiable attribute, which asks for a single
     * result.
     */
    public static final int FIRST_RESULT_IDX = 0;

    protected final Logger log = LoggerFactory.getLogger(getClass());
	
	protected UserCatalog userCatalog;
	
	protected Collection<UserData> users;
	
	protected Collection<Group> groups;
	
	/**
	 * When false, objects already in the catalog are skipped; when true they are updated.
	 */
	protected boolean overwriteExistingObjects = false;
	
	/**
	 * Name of a user attribute used to match configured users to stored ones; when null, matching
	 * falls back to the user's id or first identifier.
	 */
	protected String identifiableAttribute = null;
	
	/**
	 * When false, afterPropertiesSet only logs a message and stores nothing.
	 */
	protected boolean initActive = true;
	
	/** 
	 * flag, when false the credential is mandatory for registered users, so when it is not defined, user registration will be cancelled
	 */
	protected boolean allowEmptyCredential = false;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		if(!initActive) {
			log.info("userdb initialization is deactivated!");
			return;
		}
		
		//groups HAVE TO BE registered before users (beacuse of assignation)
		if(groups != null && groups.size() > 0) {
			// Any exception from storing a group or user leaves afterPropertiesSet, so the
			// remaining entries are not processed and bean initialization fails.
			for(Group group: groups) {
				handleStoringSingleGroup(group);
			}
		} else
			log.info("no groups to be pre-registered");
		
		if(users != null && users.size() > 0) {
			for(UserData userData: users) {
				handleStoringSingleUser(userData);
			}
		} else
			log.info("no users to be pre-registered");
	}

	/**
	 * handling storing single user. Inherited class may add additional behaviour taking into accoun possible users which were already registered in the database
	 * @param userData user structure to be saved
	 * @returns true if user object was stored successfully, false if it was skipped (e.g. already created)
	 * @throws DomainNotSpecifiedException
	 * @throws Exception
	 */
	public boolean handleStoringSingleUser(UserData userData) throws DomainNotSpecifiedException, Exception {
		
		if(userData == null) {
			log.error("received null user data!");
			return false;
		}
		// Rejects users that give no way to detect a duplicate; what counts depends on whether
		// identifiableAttribute is set, as containsIdOrIdentifiableAttribute shows.
		if(!containsIdOrIdentifiableAttribute(userData.getUser())) {
			throw new InvalidParameterException("unable to register user which does not contain either id or identifiable attribute: " + identifiableAttribute);
		}
		String existingUserId;
		// existingUserId is the catalog id of the matching stored user, or null for a new one;
		// storeUser chooses update or add by whether it is null.
		if((existingUserId = getAlreadyCreatedInternalId(userData.getUser())) != null) {
			if(overwriteExistingObjects) {
				log.info("overwriting entry for user object " + identify(userData.getUser()) + "...");
				storeUser(userData, existingUserId);
				log.info("user object " + identify(userData.getUser()) + " registered!");
				return true;
			}else {
				log.debug("user object " + identify(userData.getUser()) + " already created");
				return false;
			}
		} else {
			log.info("creating new user entry for " + identify(userData.getUser()) + "...");
			// existingUserId is null here, so storeUser takes its add branch.
			storeUser(userData, existingUserId);
			log.info("user " + identify(userData.getUser()) + " registered!");
			return true;
		}
	}

	/**
	 * handling storing single group. Inherited class may add additional behaviour
	 * @param group group structure to be saved
	 * @returns true if group object was stored successfully, false if it was skipped (e.g. already created)
	 * @throws GroupExistsException
	 * @throws GroupNotFoundException
	 * @throws DomainNotSupportedException
	 */
	public boolean handleStoringSingleGroup(Group group) throws GroupExistsException, GroupNotFoundException, DomainNotSupportedException {
		if(group == null) {
			log.error("received null group data!");
			return false;
		}
		// Groups are matched only by GroupName; the overwrite path passes true so that storeGroup
		// can fill in a missing id from the stored group.
		if(alreadyCreated(group)) {
			if(overwriteExistingObjects) {
				log.info("overwriting entry for group object " + group + "...");
				storeGroup(group, true);
				log.info("group object " + group + " registered!");
				return true;
			}else {
				log.debug("group object " + group + " already created");
				return false;
			}
		} else {
			log.info("creating new group entry for " + group + "...");
			storeGroup(group, false);
			log.info("group " + group + " registered!");
			return true;
		}
	}

	protected void storeUser(UserData user, String existingId) throws Exception {
		// Checked before any catalog write, so a user without credentials is rejected entirely
		// unless allowEmptyCredential is true, whether it is new or an overwrite.
		if(!allowEmptyCredential && (user.getCredentials() == null || user.getCredentials().size() == 0)) {
			throw new Exception("unable to register user " + identify(user.getUser()) + ", no credential defined!");
		}
		if(existingId != null) {
			if(user.getUser().getId() == null) {//keep working when the given user carries no id
				user.getUser().setId(existingId);
			}
			// Reloaded with SENSITIVE_DATA so its credentials and direct groups are available
			// below; the lookup uses the user's id after the existing id has been filled in.
			UserData existingUser = userCatalog.loadUser(user.getUser().getId(), user.getUser().getDomain(), UserData.UserDataParts.SENSITIVE_DATA);
			//it exists already, update it, below we will replace its credentials
			
			userCatalog.updateUser(user.getUser());
			// Stored credentials are replaced only when new ones are given; stored credentials
			// without an id cannot be deleted and are only logged.
			if(user.getCredentials() != null && user.getCredentials().size() > 0) {
				if(existingUser.getCredentials() != null) {
					for (Credential cred: existingUser.getCredentials()) {
						if(cred.getId() != null) {
							log.debug("removing credential " + cred.getId() + " of user " + identify(user.getUser()));
							userCatalog.deleteCredential(cred.getId());
						} else {
							log.debug("got unidentified credential " + cred.getClass().getName() + ", which cannot be removed, probably removal is not supported!");
						}
					}
				}
				
				for (Credential cred: user.getCredentials()) {
					cred.setUserId(user.getUser().getId());
					userCatalog.addCredential(cred);
				}
			}
			
			// Stored {A} and new {B}, for example, assigns B and unassigns A.
			updateGroupAssignments(user.getUser().getId(), existingUser.getDirectGroups(), user.getDirectGroups());
		} else {
			// All credentials and group assignments use the id the catalog generates here, so the
			// user has to be added before them.
			String userId = userCatalog.addUser(user.getUser());
			if(user.getCredentials() != null && user.getCredentials().size() > 0) {
				for (Credential cred: user.getCredentials()) {
						cred.setUserId(userId);
						userCatalog.addCredential(cred);
				}
			}
			
			if(user.getDirectGroups() != null) {				
				for(GroupName groupName: user.getDirectGroups()) {
					userCatalog.assignUser(userId, groupName);
				}
			}//end of: if assigned groups
		}
	}

    /**
     * Applies only the differences between stored and new direct groups. Everything new is
     * assigned when nothing is stored, and everything stored is unassigned when nothing new is
     * given. Otherwise the added names are assigned and the dropped ones unassigned, compared with
     * Set.contains.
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

	protected void storeGroup(Group group, boolean updateMode) throws GroupExistsException, GroupNotFoundException, DomainNotSupportedException {
		if(updateMode) {
			//the id may be missing, take it from the stored group
			if(group.getId() == null) {
				// A missing id is taken from the stored group with the same name; update mode is
				// only reached after alreadyCreated found that group.
				group.setId(userCatalog.loadGroup(group.getGroupName()).getId());
			}
			userCatalog.updateGroup(group);
		} else {
			userCatalog.addGroup(group);
		}
	}

	protected boolean containsIdOrIdentifiableAttribute(User user) {
		if(identifiableAttribute != null) {
			// With an identifiable attribute, only the presence of that key counts, even with a
			// null value. Without one, a non-null id or at least one identifier is enough.
			return user.getAttributes() != null && user.getAttributes().containsKey(identifiableAttribute);
		} else 
			return (user.getId() != null) || (user.getIdentifiers() != null && !user.getIdentifiers().isEmpty());
	}

	protected String identify(User user) {
		if(identifiableAttribute != null) {
			// Label for log and error messages; it can be null when the attribute is missing.
			return user.getAttributes() != null ? user.getAttributes().get(identifiableAttribute) : null;
		} else 
			if(user.getIdentifiers() != null && !user.getIdentifiers().isEmpty()) {
				return user.getIdentifiers().iterator().next();
			} else {
				return user.getId();
			}
	}
	
	/**
	 * tries to find userId for the given user, null if not found
	 * @param user
	 * @return
	 * @throws DomainNotSpecifiedException 
	 */
	protected String getAlreadyCreatedInternalId(User user) throws DomainNotSpecifiedException {
		if(identifiableAttribute != null) {
			Map<String, String> attributes = new HashMap<String, String>();
			// Searches the user's domain for an exact match on this one attribute, taking one
			// result from index 0; the first hit's id is treated as the stored user's id.
			attributes.put(identifiableAttribute, user.getAttributes().get(identifiableAttribute));
			PaginationResult<UserData> foundUsers = userCatalog.searchUsers(user.getDomain(), null, null, attributes, null, FIRST_RESULT_IDX, 1);
			if(foundUsers != null && foundUsers.getResults() != null && !foundUsers.getResults().isEmpty()) {
				return foundUsers.getResults().iterator().next().getUser().getId();
			} else
				return null;
		} else 
			if(user.getId() != null) {
				// With no attribute configured, the id takes precedence over identifiers, and the
				// id of the loaded user is returned.
				UserData loadedUserData = userCatalog.loadUser(user.getId(), user.getDomain());
				return (loadedUserData != null && loadedUserData.getUser() != null) ? loadedUserData.getUser().getId() : null; 
			} else if(user.getIdentifiers() != null && !user.getIdentifiers().isEmpty()) {
				UserData loadedUserData = userCatalog.loadUser(user.getIdentifiers().iterator().next(), user.getDomain());
				return (loadedUserData != null && loadedUserData.getUser() != null) ? loadedUserData.getUser().getId() : null; 
			} else {
				throw new RuntimeException("Unable to verify whether user was already created! Neither userId/external id was provided within user object, nor identifiableAttribute was defined in initializer!");//TODO use specific excception here
			}
	}

	protected boolean alreadyCreated(Group group) {
		// A group counts as created whenever the catalog can load one with the same GroupName.
		return userCatalog.loadGroup(group.getGroupName()) != null;
	}

	public void setUserCatalog(UserCatalog userCatalog) {
		this.userCatalog = userCatalog;
	}

	public void setGroups(Collection<Group> groups) {
		this.groups = groups;
	}

	public void setUsers(Collection<UserData> users) {
		this.users = users;
	}

	public void setOverwriteExistingObjects(boolean overwriteExistingObjects) {
		this.overwriteExistingObjects = overwriteExistingObjects;
	}

	public void setIdentifiableAttribute(String identifiableAttribute) {
		this.identifiableAttribute = identifiableAttribute;
	}

	public void setInitActive(boolean initActive) {
		this.initActive = initActive;
	}
	
	public void setAllowEmptyCredential(boolean allowEmptyCredential) {
        this.allowEmptyCredential = allowEmptyCredential;
    }
	
}
