/*
 * Declares the read side of the user catalog. Each browse method returns a first page together
 * with a token. The matching pager, from getUserPager, getGroupPager or getRolePager, takes that
 * token to reach later pages, as Example does for users. Load methods fetch by name or login,
 * either singly or as lists, and the getEffective methods return sets of strings for one user or
 * group. Every method except the three pager getters declares ServiceException.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.service;

import java.util.List;
import java.util.Set;

import pl.edu.sybeto.yadda.aas.usercatalog.model.Group;
import pl.edu.sybeto.yadda.aas.usercatalog.model.Role;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;
import pl.edu.sybeto.yadda.service2.paging.PagingService;
import pl.edu.sybeto.yadda.service2.profile.UserProfile;

/**
 * Read access to users, groups and roles; pages go on through the pagers.
 */
public interface IUserCatalogFacade {

    /**
     * Here ps is the page size, as pageSize is in the user overloads.
     */
    public PagingResponse<Group> browseGroups(String nameFilter, int ps) throws ServiceException;

    public PagingResponse<Group> browseGroups(int ps) throws ServiceException;

    public PagingResponse<Group> browseGroupsOwnedBy(String userName, int ps) throws ServiceException;

    public PagingResponse<Role> browseRoles(String roleNameFilter, int ps) throws ServiceException;

    public PagingResponse<Role> browseRoles(int ps) throws ServiceException;

    public PagingResponse<User> browseUsers(String nameFilter, int pageSize) throws ServiceException;

    public PagingResponse<User> browseUsers(int pageSize) throws ServiceException;

    public PagingResponse<User> browseUsersFromGroup(String groupId, int pageSize) throws ServiceException;

    public Set<String> getEffectiveGroupRoles(String groupName) throws ServiceException;

    public Set<String> getEffectiveUserGroups(String login) throws ServiceException;

    public Set<String> getEffectiveUserLicenses(String login) throws ServiceException;

    public Set<String> getEffectiveUserRoles(String login) throws ServiceException;

    /**
     * The pager needs a token from a browse response of the same element type.
     */
    public PagingService<Group> getGroupPager();

    public PagingService<Role> getRolePager();

    public PagingService<User> getUserPager();

    public UserProfile getUserProfile(String loginName, String profileName) throws ServiceException;

    public Group loadGroup(String name) throws ServiceException;

    public List<Group> loadGroups(List<String> names) throws ServiceException;

    public Role loadRole(String roleName) throws ServiceException;

    public List<Role> loadRoles(List<String> roleNames) throws ServiceException;

    /**
     * Example stores a user and then reads it back through this method by its login.
     */
    public User loadUser(String login) throws ServiceException;

    public User loadUserWithPassword(String login) throws ServiceException;

    public List<User> loadUsers(List<String> logins) throws ServiceException;
}
