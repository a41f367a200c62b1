/*
 * Tests the user-editing gateway against a CatalogFixture. Each change goes through
 * fixture.editor. The result is read back through fixture.reader as the gateway's User or group,
 * or read straight from fixture.catalog through stored() when the id or credential list must be
 * checked. The cases cover overwriting users and groups, cascading group deletion, editing
 * memberships and passwords, and the role dictionary's read-only switch. setUp turns password
 * shielding off before any test reads a password.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static pl.edu.sybeto.yadda.CatalogFixture.group;
import static pl.edu.sybeto.yadda.CatalogFixture.set;
import static pl.edu.sybeto.yadda.CatalogFixture.user;

import org.junit.Before;
import org.junit.Test;

import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.aas.usercatalog.model.Role;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.UserData;

public class UserEditorGatewayTest {

    private CatalogFixture fixture;

    private UserEditorGateway editor;

    @Before
    public void setUp() throws Exception {
        fixture = new CatalogFixture();
        // passwords come back through the gateway, so stored ones can be compared
        fixture.service.setShieldPasswords(false);
        editor = fixture.editor;
        // Each test gets a new fixture, then groups a (holding ROLE_A), b and c are stored with
        // overwrite off. The tests below assume these three names already exist.
        editor.storeGroup(group("a", "ROLE_A"), false);
        editor.storeGroup(group("b"), false);
        editor.storeGroup(group("c"), false);
    }

    /**
     * Loads the catalog's own record with all parts, so tests can compare the stored id and count
     * credentials across gateway calls.
     */
    private UserData stored(String login) {
        return fixture.catalog.loadUser(login, "YADDA", UserData.UserDataParts.ALL);
    }

    @Test
    public void storeUserCreatesUserWithPasswordAndGroups() throws Exception {
        editor.storeUser(user("ann", "secret", "a", "b"), false);
        User ann = fixture.reader.loadUser("ann");
        assertEquals("secret", ann.getPassword());
        assertEquals(set("a", "b"), ann.getGroups());

        // After deleteUser the reader gives null rather than throwing for the missing login.
        editor.deleteUser("ann");
        assertNull(fixture.reader.loadUser("ann"));
    }

    @Test
    public void storeUserOverwritesOnlyWhenAllowedAndDiffsGroups() throws Exception {
        editor.storeUser(user("ann", "old", "a", "b"), false);
        String id = stored("ann").getId();
        // ann already exists, so a store without overwrite throws. The next assertion shows the
        // old password is still in place.
        assertThrows(ServiceException.class, () -> editor.storeUser(user("ann", "new", "b", "c"), false));
        assertEquals("old", fixture.reader.loadUser("ann").getPassword());

        // With overwrite the record keeps its id. Its groups go from {a, b} to {b, c}: a is
        // removed, b is kept and c is added. It still has exactly one credential, so the new
        // password replaced the old one instead of being added beside it.
        editor.storeUser(user("ann", "new", "b", "c"), true);
        UserData ann = stored("ann");
        assertEquals(id, ann.getId());
        assertEquals(set("b", "c"), fixture.reader.loadUser("ann").getGroups());
        assertEquals(1, ann.getCredentials().size());
        assertEquals("new", fixture.reader.loadUser("ann").getPassword());
    }

    @Test
    public void storeUserWithoutPasswordKeepsStoredCredentials() throws Exception {
        editor.storeUser(user("ann", "old", "a"), false);
        // A null password with overwrite on leaves the stored credential as it was.
        editor.storeUser(user("ann", null, "a"), true);
        assertEquals("old", fixture.reader.loadUser("ann").getPassword());
    }

    @Test
    public void storeGroupOverwritesOnlyWhenAllowedAndDeleteRemovesIt() throws Exception {
        // Group a exists from setUp, so storing it without overwrite throws. With overwrite its
        // roles become {ROLE_X} alone, not ROLE_A plus ROLE_X.
        assertThrows(ServiceException.class, () -> editor.storeGroup(group("a", "ROLE_X"), false));
        editor.storeGroup(group("a", "ROLE_X"), true);
        assertEquals(set("ROLE_X"), fixture.reader.loadGroup("a").getRoles());

        editor.deleteGroup("a");
        assertNull(fixture.reader.loadGroup("a"));
        // Deleting a group that is already gone throws instead of being ignored.
        assertThrows(ServiceException.class, () -> editor.deleteGroup("a"));
    }

    @Test
    public void deleteGroupCascadesToChildGroupsOnlyWhenSet() throws Exception {
        // b is put under a directly in the catalog. Without setCascadeGroupDeletion(true),
        // deleting a leaves b in place.
        fixture.catalog.assignGroup(new GroupName("YADDA", "b"), new GroupName("YADDA", "a"));
        editor.deleteGroup("a");
        assertNotNull(fixture.reader.loadGroup("b"));

        // Once cascade is on, c is put under b, and deleting b also removes c.
        editor.setCascadeGroupDeletion(true);
        fixture.catalog.assignGroup(new GroupName("YADDA", "c"), new GroupName("YADDA", "b"));
        editor.deleteGroup("b");
        assertNull(fixture.reader.loadGroup("c"));
    }

    @Test
    public void addsUserToGroupAndRemovesItAgain() throws Exception {
        editor.storeUser(user("ann", "x"), false);
        editor.addUserToGroup("ann", "c");
        assertEquals(set("c"), fixture.reader.loadUser("ann").getGroups());
        editor.removeUserFromGroup("ann", "c");
        assertTrue(fixture.reader.loadUser("ann").getGroups().isEmpty());

        // An unknown login and an unknown group name each raise ServiceException.
        assertThrows(ServiceException.class, () -> editor.addUserToGroup("nobody", "c"));
        assertThrows(ServiceException.class, () -> editor.addUserToGroup("ann", "nothing"));
    }

    @Test
    public void changePasswordLeavesOneNewPassword() throws Exception {
        editor.storeUser(user("ann", "old"), false);
        editor.changePassword("ann", "new");
        // Only one credential remains after the change, holding the new password.
        assertEquals(1, stored("ann").getCredentials().size());
        assertEquals("new", fixture.reader.loadUser("ann").getPassword());
        assertThrows(ServiceException.class, () -> editor.changePassword("nobody", "new"));
    }

    @Test
    public void rolesAreEditedUnlessTheDictionaryIsReadOnly() throws Exception {
        // While the fixture's role dictionary is writable, the gateway reports that roles can be
        // edited, and it stores and deletes them.
        assertTrue(editor.canEditSecurityRoles());
        editor.storeRole(new Role("ROLE_NEW"), false);
        editor.deleteRole("ROLE_READER");
        assertEquals(set("ROLE_EDITOR", "ROLE_NEW"), fixture.roles.getRoles());

        // When the dictionary is read-only, the store is refused with code ERROR_UNSUPPORTED and
        // the delete is refused too. The set asserted afterwards is the same one seen before the
        // switch.
        fixture.roles.setReadOnly(true);
        assertFalse(editor.canEditSecurityRoles());
        ServiceException refused = assertThrows(ServiceException.class, () -> editor.storeRole(new Role("ROLE_OTHER"), false));
        assertEquals("ERROR_UNSUPPORTED", refused.getCode());
        assertThrows(ServiceException.class, () -> editor.deleteRole("ROLE_NEW"));
        assertEquals(set("ROLE_EDITOR", "ROLE_NEW"), fixture.roles.getRoles());
    }
}
