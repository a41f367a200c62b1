/*
 * Declares the write side of the user catalog. Store methods take the gateway model object
 * together with an allowOverwrite flag. The other methods act on names: they delete entries,
 * change memberships and passwords, and switch users on or off. Every method except
 * canEditSecurityRoles declares ServiceException.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.service;

import pl.edu.sybeto.yadda.aas.usercatalog.model.Group;
import pl.edu.sybeto.yadda.aas.usercatalog.model.Role;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.profile.UserProfile;

/**
 * Write access to users, groups, memberships and roles.
 */
public interface IUserEditorFacade {

    public void addUserToGroup(String login, String group) throws ServiceException;

    public void changePassword(String login, String newPassword) throws ServiceException;

    public void deleteGroup(String name) throws ServiceException;

    public void deleteRole(String name) throws ServiceException;

    public void deleteUser(String name) throws ServiceException;

    public void removeUserFromGroup(String login, String group) throws ServiceException;

    public void setUserEnabled(String user, boolean newEnabled) throws ServiceException;

    public void storeGroup(Group group, boolean allowOverwrite) throws ServiceException;

    public void storeRole(Role role, boolean allowOverwrite) throws ServiceException;

    /**
     * Example passes false here when it adds a user that is new to the catalog.
     */
    public void storeUser(User user, boolean allowOverwrite) throws ServiceException;

    public void storeUserProfile(UserProfile user, boolean allowOverwrite) throws ServiceException;

    public boolean canEditSecurityRoles();
}
