/*
 * Tests the reading gateway over a fixture filled through the editor with three groups and four
 * users. It covers token paging of users and groups, roles taken from the dictionary, loading by
 * login and by name, and a user's effective roles. The expected pages follow the order of storing
 * in setUp: ann, ben, xavier, cid, and staff, admins, guests.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static pl.edu.sybeto.yadda.CatalogFixture.group;
import static pl.edu.sybeto.yadda.CatalogFixture.set;
import static pl.edu.sybeto.yadda.CatalogFixture.user;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.aas.usercatalog.model.Group;
import pl.edu.sybeto.yadda.aas.usercatalog.model.Role;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.service2.browse.Cookie;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;
import pl.edu.sybeto.yadda.service2.paging.PagingService;
import pl.edu.sybeto.yadda.service2.paging.Token;
import pl.edu.sybeto.yadda.service2.user.UserCatalogFacade;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;

public class UserCatalogGatewayTest {

    private CatalogFixture fixture;

    private UserCatalogGateway reader;

    @Before
    public void setUp() throws Exception {
        fixture = new CatalogFixture();
        reader = fixture.reader;
        // Groups go in before the users that name them.
        fixture.editor.storeGroup(group("staff", "ROLE_READER"), false);
        // ROLE_ADMIN is absent from the fixture's dictionary, yet the group is stored and later
        // read back with both its roles.
        fixture.editor.storeGroup(group("admins", "ROLE_EDITOR", "ROLE_ADMIN"), false);
        fixture.editor.storeGroup(group("guests"), false);
        // xavier is stored third, ahead of cid, so he lands on the first page of a size-3 browse.
        fixture.editor.storeUser(user("ann", "a", "staff"), false);
        fixture.editor.storeUser(user("ben", "b", "staff", "admins"), false);
        fixture.editor.storeUser(user("xavier", "x", "guests"), false);
        fixture.editor.storeUser(user("cid", "c", "staff"), false);
    }

    /**
     * Reduces users to their logins, so a page's order can be compared as a list.
     */
    private static List<String> names(List<User> users) {
        List<String> names = new ArrayList<String>();
        for (User user : users) {
            names.add(user.getName());
        }
        return names;
    }

    @Test
    public void browseUsersGivesFullPagesWithTokenAndLastShortPageWithout() throws Exception {
        // Four users and a page size of 3: the first page holds ann, ben and xavier with a token.
        // The next page holds only cid and carries a null token, which hasNextPage treats as the
        // end.
        PagingService<User> pager = reader.getUserPager();
        PagingResponse<User> page = reader.browseUsers(3);
        assertEquals(Arrays.asList("ann", "ben", "xavier"), names(page.getPage()));
        assertTrue(pager.hasNextPage(page.getToken()));

        page = pager.nextPage(page.getToken());
        assertEquals(Arrays.asList("cid"), names(page.getPage()));
        assertNull(page.getToken());
        assertFalse(pager.hasNextPage(page.getToken()));
    }

    @Test
    public void groupTokenKeepsToItsGroup() throws Exception {
        // staff holds ann, ben and cid. At size 2 the token continues within staff, so xavier, who
        // is only in guests, is skipped and the second page is just cid.
        PagingResponse<User> page = reader.browseUsersFromGroup("staff", 2);
        assertEquals(Arrays.asList("ann", "ben"), names(page.getPage()));

        page = reader.getUserPager().nextPage(page.getToken());
        assertEquals(Arrays.asList("cid"), names(page.getPage()));
        assertNull(page.getToken());
    }

    @Test
    public void negativePageSizeGivesEveryUserAndNoToken() throws Exception {
        // A negative size is expected to lift the limit: all four users come back in one page
        // without a token, and the group browse returns all three staff members.
        PagingResponse<User> all = reader.browseUsers(-1);
        assertEquals(Arrays.asList("ann", "ben", "xavier", "cid"), names(all.getPage()));
        assertNull(all.getToken());

        PagingResponse<User> members = reader.browseUsersFromGroup("staff", -1);
        assertEquals(Arrays.asList("ann", "ben", "cid"), names(members.getPage()));
        assertNull(members.getToken());
    }

    @Test
    public void browseGroupsPagesThroughGroupsWithTheirRoles() throws Exception {
        // Three groups at size 2: staff and admins come first, admins with ROLE_EDITOR and
        // ROLE_ADMIN, then guests alone with a null token.
        PagingResponse<Group> page = reader.browseGroups(2);
        assertEquals(2, page.getPage().size());
        assertEquals("staff", page.getPage().get(0).getName());
        assertEquals(set("ROLE_EDITOR", "ROLE_ADMIN"), page.getPage().get(1).getRoles());

        page = reader.getGroupPager().nextPage(page.getToken());
        assertEquals(1, page.getPage().size());
        assertEquals("guests", page.getPage().get(0).getName());
        assertNull(page.getToken());
    }

    @Test
    public void pagersRefuseForeignCookies() throws Exception {
        // The token wraps an anonymous Cookie that neither pager issued, and both pagers are
        // expected to reject it with ServiceException.
        Token foreign = new Token(new Cookie() {
        }, null, 1, 2);
        assertThrows(ServiceException.class, () -> reader.getUserPager().nextPage(foreign));
        assertThrows(ServiceException.class, () -> reader.getGroupPager().nextPage(foreign));
    }

    @Test
    public void rolesComeFromTheDictionary() throws Exception {
        // Despite a page size of 1, the expected page holds both dictionary roles and no token,
        // and nextPage on that null token gives an empty page.
        PagingResponse<Role> roles = reader.browseRoles(1);
        assertEquals(2, roles.getPage().size());
        assertNull(roles.getToken());
        assertTrue(reader.getRolePager().nextPage(roles.getToken()).getPage().isEmpty());

        // loadRole answers null for a name absent from the dictionary, and loadRoles drops such
        // names, so two requested names give one role.
        assertEquals("ROLE_EDITOR", reader.loadRole("ROLE_EDITOR").getName());
        assertNull(reader.loadRole("ROLE_NONE"));
        List<Role> loaded = reader.loadRoles(Arrays.asList("ROLE_NONE", "ROLE_READER"));
        assertEquals(1, loaded.size());
        assertEquals("ROLE_READER", loaded.get(0).getName());
    }

    @Test
    public void loadsUsersAndGroupsByLoginAndName() throws Exception {
        // A loaded user carries its group names but a null password.
        User ben = reader.loadUser("ben");
        assertEquals("ben", ben.getName());
        assertEquals(set("staff", "admins"), ben.getGroups());
        assertNull(ben.getPassword());
        assertNull(reader.loadUser("nobody"));

        // loadUsers returns users in the order of the requested logins, cid before ann.
        assertEquals(Arrays.asList("cid", "ann"), names(reader.loadUsers(Arrays.asList("cid", "ann"))));

        assertEquals(set("ROLE_READER"), reader.loadGroup("staff").getRoles());
        assertNull(reader.loadGroup("nothing"));
        // Unlike loadRoles, loadGroups keeps a null in place of an unknown name, so the results
        // line up with the request by index.
        List<Group> groups = reader.loadGroups(Arrays.asList("guests", "nothing", "admins"));
        assertEquals("guests", groups.get(0).getName());
        assertNull(groups.get(1));
        assertEquals("admins", groups.get(2).getName());
    }

    @Test
    public void effectiveUserRolesAreItsGroupsAndTheirRoles() throws Exception {
        // ben's effective roles combine his group names, staff and admins, with the roles those
        // groups grant. An unknown login gives an empty set rather than null or an exception.
        assertEquals(set("ROLE_ADMIN", "ROLE_EDITOR", "ROLE_READER", "admins", "staff"), reader.getEffectiveUserRoles("ben"));
        assertTrue(reader.getEffectiveUserRoles("nobody").isEmpty());

        // The catalog still lists ben in staff, but the group itself no longer resolves.
        UserCatalogFacade catalog = new UserCatalogFacade() {
            // Only the GroupName overload is overridden, so a lookup of a group by its id string
            // still goes to the real facade.
            @Override
            public pl.edu.sybeto.yadda.service2.user.model.Group loadGroup(GroupName group) {
                return "staff".equals(group.getName()) ? null : super.loadGroup(group);
            }
        };
        // The subclass is wired to the fixture's own service, so ben's stored memberships still
        // list staff, and installing it in reader routes the next call through the override.
        catalog.setService(fixture.service);
        reader.setUserCatalog(catalog);
        // With staff not resolving, its name stays in the result but its ROLE_READER drops out.
        // Group names come from memberships, while roles come only from groups that load.
        assertEquals(set("ROLE_ADMIN", "ROLE_EDITOR", "admins", "staff"), reader.getEffectiveUserRoles("ben"));
    }
}
