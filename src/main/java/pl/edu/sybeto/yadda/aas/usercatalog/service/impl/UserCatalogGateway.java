/*
 * Adapts a UserCatalog backend and a role dictionary to the IUserCatalogFacade interface, turning
 * backend user and group records into facade model objects through UserCatalogGatewayHelper.
 * Lookups run against the domain held in defaultDomain, and user fetches request the parts listed
 * in fetchParameters. The browse methods serve the first page and return a Token carrying a
 * PageDetailsCookie (or its group-scoped subclass) when that page came back full. The pagers from
 * getGroupPager and getUserPager read that cookie in nextPage to fetch the following page and
 * issue the next token. userCatalog and roleDictionary have no defaults, so their setters must run
 * before the methods that use them.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.service.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import pl.edu.sybeto.yadda.aas.usercatalog.model.Group;
import pl.edu.sybeto.yadda.aas.usercatalog.model.Role;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.service2.profile.UserProfile;
import pl.edu.sybeto.yadda.aas.usercatalog.service.IUserCatalogFacade;
import pl.edu.sybeto.yadda.common.pagination.PaginationResult;
import pl.edu.sybeto.yadda.service2.browse.Cookie;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.CountingNotSupportedException;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;
import pl.edu.sybeto.yadda.service2.paging.PagingService;
import pl.edu.sybeto.yadda.service2.paging.Token;
import pl.edu.sybeto.yadda.service2.user.UserCatalog;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSpecifiedException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupNotFoundException;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.UserData;
import pl.edu.sybeto.yadda.service2.user.model.UserData.UserDataParts;
import pl.edu.sybeto.yadda.service2.user.roles.IRoleDictionary;
import pl.edu.sybeto.yadda.tools.initializer.UnsupportedOperationException;

public class UserCatalogGateway implements IUserCatalogFacade {

    /**
     * Backend that receives every user and group query; null until setUserCatalog is called.
     */
    protected UserCatalog userCatalog;

    /**
     * Domain passed to backend lookups and used to build GroupName keys; defaults to "YADDA"
     * unless replaced through setDefaultDomain.
     */
    protected String            defaultDomain      = "YADDA";

    /**
     * Parts of each UserData record the backend is asked to fill when loading or searching users;
     * defaults to everything.
     */
    protected UserDataParts[]   fetchParameters    = new UserDataParts[] { UserDataParts.ALL };

    /**
     * Source of role names for browseRoles, loadRole and loadRoles; null until setRoleDictionary
     * is called.
     */
    protected IRoleDictionary roleDictionary;

    /**
     * Paging state carried inside a {@link Token} between page requests.
     */
    public class PageDetailsCookie implements Cookie {

        /**
         * Offset of the first record of the page this cookie asks for, which is the record just
         * after the page already served; after a first page of 20 it is 20.
         */
        protected final int firstResult;

        protected final int pageSize;

        /**
         * One-based number of the page that was served when this cookie was made; browse methods
         * store 1, and each nextPage stores the previous value plus one.
         */
        protected final int pageNumber;

        public PageDetailsCookie(int firstResult, int pageSize, int pageNumber) {
            this.firstResult = firstResult;
            this.pageSize = pageSize;
            this.pageNumber = pageNumber;
        }
    }

    /**
     * Adds the group name so the user pager's nextPage continues a group-membership listing
     * instead of a search over all users.
     */
    public class OwnerByGroupPageDetailsCookie extends PageDetailsCookie {

        protected final GroupName groupName;

        public OwnerByGroupPageDetailsCookie(int firstResult, GroupName groupName, int pageSize, int pageNumber) {
            super(firstResult, pageSize, pageNumber);
            this.groupName = groupName;
        }
    }

    @Override
    public PagingResponse<Group> browseGroups(String nameFilter, int ps) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException());
    }

    @Override
    public PagingResponse<Group> browseGroups(int ps) throws ServiceException {
        try {
            // The first page always starts at offset 0 in the default domain.
            PaginationResult<pl.edu.sybeto.yadda.service2.user.model.Group> groups = userCatalog.listGroups(defaultDomain, 0, ps);

            // A next-page token is issued only when the page size is positive and the backend
            // filled the page, taken as a sign that more may follow. With ps 10 and 10 groups
            // returned the token asks for offset 10 and records page 1; with 7 returned there is
            // no token. If the last page is exactly full, the following nextPage call returns an
            // empty page.
            return new PagingResponse<Group>(UserCatalogGatewayHelper.convertGroups(groups.getResults(), userCatalog),
                    (ps > 0) && (ps == groups.getResults().size()) ? new Token(new PageDetailsCookie(ps, ps, 1), null, 1, ps) : null);
        } catch (DomainNotSpecifiedException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public PagingResponse<Group> browseGroupsOwnedBy(String userName, int ps) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException());
    }

    @Override
    public PagingResponse<Role> browseRoles(String roleNameFilter, int ps) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException("filtering roles is unsupported, use browseRoles(int ps) instead!"));
    }

    @Override
    public PagingResponse<Role> browseRoles(int ps) throws ServiceException {
        // The page size is ignored: every role the dictionary knows is returned at once with no
        // token, so the role pager is never needed.
        return new PagingResponse<Role>(prepareRoles(roleDictionary.getRoles()), null);
    }

    /**
     * Wraps each role name in a Role, in the set's iteration order; a null set gives null rather
     * than an empty list.
     */
    List<Role> prepareRoles(Set<String> roles) {
        if (roles != null) {
            List<Role> result = new ArrayList<Role>(roles.size());
            for (String role : roles) {
                result.add(new Role(role));
            }
            return result;
        }
        return null;
    }

    @Override
    public PagingResponse<User> browseUsers(String nameFilter, int pageSize) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException());
    }

    @Override
    public PagingResponse<User> browseUsers(int pageSize) throws ServiceException {
        try {
            // Null search criteria request an unfiltered listing of the default domain, starting
            // at offset 0.
            PaginationResult<UserData> paginResult = userCatalog.searchUsers(defaultDomain, null, null, null, null, 0, pageSize, fetchParameters);

            if (paginResult != null && paginResult.getResults() != null) {
                List<User> page = new ArrayList<User>();

                Iterator<UserData> it = paginResult.getResults().iterator();
                // Caps the page at pageSize when it is positive, because the backend may return
                // more records; a pageSize of zero or less takes every record returned.
                while ((page.size() < pageSize || pageSize <= 0) && it.hasNext()) {
                    page.add(UserCatalogGatewayHelper.convert(it.next()));
                }

                // The full-page test compares against the backend's result size, not the capped
                // page; a full page yields a cookie for offset pageSize on page 1.
                return new PagingResponse<User>(page, (pageSize > 0) && (pageSize == paginResult.getResults().size()) ? new Token(new PageDetailsCookie(pageSize,
                        pageSize, 1), null, 1, pageSize) : null);
            }
            // A null result or null result list is reported as an empty page with no token.
            return new PagingResponse<User>(Collections.<User> emptyList(), null);
        } catch (DomainNotSpecifiedException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public PagingResponse<User> browseUsersFromGroup(String groupId, int pageSize) throws ServiceException {

        try {
            // The group id is read as a name in the default domain; this GroupName is stored in
            // the cookie so later pages query the same group.
            GroupName groupName = new GroupName(defaultDomain, groupId);
            PaginationResult<UserData> paginResult = userCatalog.fetchGroupUsers(groupName, 0, pageSize, fetchParameters);
            List<User> page = new ArrayList<User>();
            if (paginResult != null && paginResult.getResults() != null) {
                Iterator<UserData> it = paginResult.getResults().iterator();
                while ((page.size() < pageSize || pageSize <= 0) && it.hasNext()) {
                    page.add(UserCatalogGatewayHelper.convert(it.next()));
                }

                return new PagingResponse<User>(page, (pageSize > 0) && (pageSize == paginResult.getResults().size()) ? new Token(
                        new OwnerByGroupPageDetailsCookie(pageSize, groupName, pageSize, 1), null, 1, pageSize) : null);
            }
            // Reached when the backend gives no results; the still-empty list is returned without
            // a token.
            return new PagingResponse<User>(page, null);

        } catch (GroupNotFoundException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public Set<String> getEffectiveGroupRoles(String groupName) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException());
    }

    @Override
    public Set<String> getEffectiveUserGroups(String login) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException());
    }

    @Override
    public Set<String> getEffectiveUserLicenses(String login) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException());
    }

    @Override
    public Set<String> getEffectiveUserRoles(String login) throws ServiceException {
        // A TreeSet keeps the result sorted and drops names that appear both as a group and as a
        // role.
        Set<String> effectiveRoles = new TreeSet<String>();
        // When no user is loaded the method returns an empty set rather than failing.
        User user = this.loadUser(login);
        if (user != null) {
            // The user's group names themselves count as effective roles, alongside the roles
            // attached to those groups.
            effectiveRoles.addAll(user.getGroups());

            List<String> groupList =new ArrayList<String>(user.getGroups());
            // This loads groups by the same names that were just added above. loadGroups keeps one
            // slot per name, so a name with no group yields a null element here; it adds no roles.
            for (Group  group : this.loadGroups(groupList)) {
                if (group != null)
                    effectiveRoles.addAll(group.getRoles());
            }
        }
        return effectiveRoles;
    }

    @Override
    public PagingService<Group> getGroupPager() {
        // Only hasNextPage and nextPage are usable; counting throws CountingNotSupportedException
        // and every other navigation call throws ServiceException.
        return new PagingService<Group>() {

            @Override
            public int countAllValues(Token token) throws CountingNotSupportedException, ServiceException {
                throw new CountingNotSupportedException();
            }

            @Override
            public PagingResponse<Group> currentPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public PagingResponse<Group> fetchPage(Token token, PageSelector selector) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public boolean hasNextPage(Token token) throws ServiceException {
                // Relies on the flag inside the token; a null token simply means there is no next
                // page.
                return (token != null ? token.isHasNextPage() : false);
            }

            @Override
            public PagingResponse<Group> nextPage(Token token) throws ServiceException {

                // Any PageDetailsCookie, including the group-scoped subclass, is treated as an
                // offset into the domain's group list.
                if (token.getCookie() instanceof PageDetailsCookie) {
                    try {
                        PageDetailsCookie pageDetailsCookie = (PageDetailsCookie) token.getCookie();
                        PaginationResult<pl.edu.sybeto.yadda.service2.user.model.Group> groups = userCatalog.listGroups(defaultDomain,
                                pageDetailsCookie.firstResult, pageDetailsCookie.pageSize);

                        // The next cookie advances the offset by one page size and the page number
                        // by one: a cookie of offset 20, size 20, page 1 that comes back full
                        // gives offset 40, size 20, page 2. A short page ends the sequence with no
                        // token.
                        return new PagingResponse<Group>(UserCatalogGatewayHelper.convertGroups(groups.getResults(), userCatalog),
                                (pageDetailsCookie.pageSize > 0) && (pageDetailsCookie.pageSize == groups.getResults().size()) ? new Token(
                                        new PageDetailsCookie(pageDetailsCookie.firstResult + pageDetailsCookie.pageSize, pageDetailsCookie.pageSize,
                                                pageDetailsCookie.pageNumber + 1), null, pageDetailsCookie.pageNumber + 1, pageDetailsCookie.pageSize)
                                        : null);
                    } catch (DomainNotSpecifiedException e) {
                        throw new ServiceException(e);
                    }
                }
                // A token whose cookie is of another type, or is null, is rejected, naming the
                // class found.
                throw new ServiceException("unsupported cookie instance: " + (token.getCookie() != null ? token.getCookie().getClass() : null)
                        + ", expecting instance of: " + PageDetailsCookie.class);
            }

            @Override
            public boolean hasPreviousPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public PagingResponse<Group> previousPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }
        };
    }

    @Override
    public PagingService<Role> getRolePager() {

        // Roles are served whole by browseRoles, which never issues a token, so this pager only
        // answers nextPage with an empty page.
        return new PagingService<Role>() {

            @Override
            public int countAllValues(Token token) throws CountingNotSupportedException, ServiceException {
                throw new CountingNotSupportedException();
            }

            @Override
            public PagingResponse<Role> currentPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public PagingResponse<Role> fetchPage(Token token, PageSelector selector) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public boolean hasNextPage(Token token) throws ServiceException {
                return (token != null ? token.isHasNextPage() : false);
            }

            @Override
            public PagingResponse<Role> nextPage(Token token) throws ServiceException {
                // Always an empty page with no token, whatever the token holds.
                return new PagingResponse<Role>(new ArrayList<Role>(), null);
            }

            @Override
            public boolean hasPreviousPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public PagingResponse<Role> previousPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }
        };
    }

    @Override
    public PagingService<User> getUserPager() {
        // Continues both the all-users listing and the group-membership listing, choosing between
        // them by the cookie type.
        return new PagingService<User>() {

            @Override
            public int countAllValues(Token token) throws CountingNotSupportedException, ServiceException {
                throw new CountingNotSupportedException();
            }

            @Override
            public PagingResponse<User> currentPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public PagingResponse<User> fetchPage(Token token, PageSelector selector) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public boolean hasNextPage(Token token) throws ServiceException {
                return (token != null ? token.isHasNextPage() : false);
            }

            @Override
            public PagingResponse<User> nextPage(Token token) throws ServiceException {

                // The subclass must be tested first, because it would also pass the
                // PageDetailsCookie test below and would then be served as an unfiltered user
                // search.
                if (token.getCookie() instanceof OwnerByGroupPageDetailsCookie) {
                    try {
                        OwnerByGroupPageDetailsCookie pageDetailsCookie = (OwnerByGroupPageDetailsCookie) token.getCookie();
                        // Uses the GroupName stored in the cookie, so later pages stay on the
                        // group and domain chosen when the first page was served.
                        PaginationResult<UserData> paginResult = userCatalog.fetchGroupUsers(pageDetailsCookie.groupName, pageDetailsCookie.firstResult,
                                pageDetailsCookie.pageSize, fetchParameters);
                        // Tokens are only created when pageSize is positive, so cookies made in
                        // this class never give this list a negative capacity.
                        List<User> page = new ArrayList<User>(pageDetailsCookie.pageSize);

                        if (paginResult != null && paginResult.getResults() != null) {
                            Iterator<UserData> it = paginResult.getResults().iterator();
                            while ((page.size() < pageDetailsCookie.pageSize || pageDetailsCookie.pageSize <= 0) && it.hasNext()) {
                                page.add(UserCatalogGatewayHelper.convert(it.next()));
                            }
                            // Same full-page rule as the first page: the next cookie keeps the
                            // group name, advances the offset by pageSize and increments the page
                            // number.
                            return new PagingResponse<User>(page, (pageDetailsCookie.pageSize > 0) && (pageDetailsCookie.pageSize == paginResult.getResults().size()) ? new Token(
                                    new OwnerByGroupPageDetailsCookie(pageDetailsCookie.firstResult + pageDetailsCookie.pageSize, pageDetailsCookie.groupName,
                                            pageDetailsCookie.pageSize, pageDetailsCookie.pageNumber + 1), null, pageDetailsCookie.pageNumber + 1,
                                    pageDetailsCookie.pageSize) : null);
                        }
                        // A null backend result ends the listing with an empty page and no token.
                        return new PagingResponse<User>(page, null);

                    } catch (GroupNotFoundException e) {
                        throw new ServiceException(e);
                    }
                }
                // A plain cookie continues the unfiltered search over all users in the default
                // domain.
                if (token.getCookie() instanceof PageDetailsCookie) {
                    try {
                        PageDetailsCookie pageDetailsCookie = (PageDetailsCookie) token.getCookie();
                        PaginationResult<UserData> paginResult = userCatalog.searchUsers(defaultDomain, null, null, null, null, pageDetailsCookie.firstResult,
                                pageDetailsCookie.pageSize, fetchParameters);
                        List<User> page = new ArrayList<User>(pageDetailsCookie.pageSize);

                        if (paginResult != null && paginResult.getResults() != null) {
                            Iterator<UserData> it = paginResult.getResults().iterator();
                            while ((page.size() < pageDetailsCookie.pageSize || pageDetailsCookie.pageSize <= 0) && it.hasNext()) {
                                page.add(UserCatalogGatewayHelper.convert(it.next()));
                            }

                            // With offset 10, size 10, page 1 and 10 records returned, the next
                            // cookie asks for offset 20 and records page 2.
                            return new PagingResponse<User>(page, (pageDetailsCookie.pageSize > 0) && (pageDetailsCookie.pageSize == paginResult.getResults().size()) ? new Token(
                                    new PageDetailsCookie(pageDetailsCookie.firstResult + pageDetailsCookie.pageSize, pageDetailsCookie.pageSize,
                                            pageDetailsCookie.pageNumber + 1), null, pageDetailsCookie.pageNumber + 1, pageDetailsCookie.pageSize) : null);
                        }
                        return new PagingResponse<User>(page, null);

                    } catch (DomainNotSpecifiedException e) {
                        throw new ServiceException(e);
                    }
                }
                // Cookies of any other type, or a null cookie, end up here; the message names the
                // found class.
                throw new ServiceException("unsupported cookie instance: " + (token.getCookie() != null ? token.getCookie().getClass() : null)
                        + ", expecting instance of: " + PageDetailsCookie.class);
            }

            @Override
            public boolean hasPreviousPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }

            @Override
            public PagingResponse<User> previousPage(Token token) throws ServiceException {
                throw new ServiceException(new UnsupportedOperationException());
            }
        };
    }

    @Override
    public UserProfile getUserProfile(String loginName, String profileName) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException());
    }

    @Override
    public Group loadGroup(String name) throws ServiceException {
        // Looks the name up in the default domain and converts the backend group, passing the
        // catalog along to the helper.
        return UserCatalogGatewayHelper.convert(userCatalog.loadGroup(new GroupName(defaultDomain, name)), userCatalog);
    }

    @Override
    public List<Group> loadGroups(List<String> names) throws ServiceException {
        // Keeps one slot per requested name, adding null for names the backend does not find, so
        // positions line up with the input list; a null list gives null.
        if (names != null) {
            List<Group> result = new ArrayList<Group>(names.size());
            Group target;
            pl.edu.sybeto.yadda.service2.user.model.Group sourceGroup;
            for (String name : names) {
                sourceGroup = userCatalog.loadGroup(new GroupName(defaultDomain, name));
                if(sourceGroup != null) {
                    target = UserCatalogGatewayHelper.convert(sourceGroup, userCatalog);
                    result.add(target);
                } else {
                    result.add(null);
                }
            }
            return result;
        }
        return null;
    }

    @Override
    public Role loadRole(String roleName) throws ServiceException {
        // Existence is checked only against the role dictionary; the returned Role just wraps the
        // given name.
        if (roleDictionary.containsRole(roleName)) {
            return new Role(roleName);
        } else {
            return null;
        }
    }

    @Override
    public List<Role> loadRoles(List<String> roleNames) throws ServiceException {
        // A null list gives null, matching loadGroups.
        if (roleNames == null) {
            return null;
        }
        // Unknown names are dropped rather than padded with null, so unlike loadGroups the result
        // can be shorter than the input and positions need not line up.
        List<Role> result = new ArrayList<Role>(roleNames.size());
        for (String currentName : roleNames) {
            if (roleDictionary.containsRole(currentName)) {
                result.add(new Role(currentName));
            }
        }
        return result;
    }

    @Override
    public User loadUser(String login) throws ServiceException {
        // Loads the login in the default domain with the configured fetch parts and converts the
        // record.
        return UserCatalogGatewayHelper.convert(userCatalog.loadUser(login, defaultDomain, fetchParameters));
    }

    @Override
    public User loadUserWithPassword(String login) throws ServiceException {
        throw new ServiceException(new UnsupportedOperationException());
    }

    @Override
    public List<User> loadUsers(List<String> logins) throws ServiceException {
        try {
            // The backend resolves all logins in one call; results are converted in the order it
            // returns them, and a null list from it is passed on as null.
            List<UserData> candidates = userCatalog.listUsers(logins, defaultDomain, fetchParameters);
            if(candidates == null) {
                return null;
            }
            List<User> results = new ArrayList<User>(candidates.size());
            for(UserData current : candidates) {
                results.add(UserCatalogGatewayHelper.convert(current));
            }
            return results;
        } catch (DomainNotSpecifiedException e) {
            throw new ServiceException(e);
        }
    }

    public void checkVersion() {
        // Always throws; it is an unchecked exception because this method declares no
        // ServiceException.
        throw new RuntimeException(new UnsupportedOperationException());
    }

    /**
     * Supplies the backend; needed before any user or group method is called.
     */
    public void setUserCatalog(UserCatalog userCatalog) {
        this.userCatalog = userCatalog;
    }

    /**
     * Changes the domain for later lookups; cookies already issued keep any GroupName built
     * earlier.
     */
    public void setDefaultDomain(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    /**
     * Controls which UserData parts later loads and searches request.
     */
    public void setFetchParameters(UserDataParts[] fetchParameters) {
        this.fetchParameters = fetchParameters;
    }

    /**
     * Supplies the role source that the role methods depend on.
     */
    public void setRoleDictionary(IRoleDictionary roleDictionary) {
        this.roleDictionary = roleDictionary;
    }
}
