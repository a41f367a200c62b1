/*
 * Tests UserDBInitializer. On afterPropertiesSet it writes its configured groups and users into
 * the catalog. The helpers convert fixture users and groups into catalog UserData and Group in
 * domain YADDA. initializer() wires a fresh initializer to fixture.catalog without running it, so
 * each test can change settings first. The cases check the Spring example context, skipping or
 * overwriting existing objects, matching a stored user by id or by an identifying attribute,
 * refusing users without a credential, and the inactive switch.
 */
package pl.edu.sybeto.yadda.aas.userdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static pl.edu.sybeto.yadda.CatalogFixture.group;
import static pl.edu.sybeto.yadda.CatalogFixture.set;
import static pl.edu.sybeto.yadda.CatalogFixture.user;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.aas.usercatalog.service.IUserCatalogFacade;
import pl.edu.sybeto.yadda.aas.usercatalog.service.impl.UserCatalogGatewayHelper;
import pl.edu.sybeto.yadda.service2.user.model.Group;
import pl.edu.sybeto.yadda.service2.user.model.UserData;

public class UserDBInitializerTest {

    private CatalogFixture fixture;

    @Before
    public void setUp() {
        fixture = new CatalogFixture();
        fixture.service.setShieldPasswords(false);
    }

    /**
     * Converts the fixture user to catalog form in domain YADDA. A null password gives a user with
     * no password, which the credential tests use.
     */
    private static UserData userData(String login, String password, String... groups) {
        return UserCatalogGatewayHelper.convert(user(login, password, groups), "YADDA");
    }

    /**
     * Converts the fixture group to a catalog Group in domain YADDA, passing null as the third
     * argument.
     */
    private static Group catalogGroup(String name, String... roles) {
        return UserCatalogGatewayHelper.convert(group(name, roles), "YADDA", null);
    }

    /**
     * Every initializer defines groups g1 (role R1) and g2 (role R2) plus the given users.
     * afterPropertiesSet is left to the caller, so settings can be changed before it runs.
     */
    private UserDBInitializer initializer(UserData... users) {
        UserDBInitializer initializer = new UserDBInitializer();
        initializer.setUserCatalog(fixture.catalog);
        initializer.setGroups(Arrays.asList(catalogGroup("g1", "R1"), catalogGroup("g2", "R2")));
        initializer.setUsers(Arrays.asList(users));
        return initializer;
    }

    @Test
    public void springStartsTheExampleInitializer() throws Exception {
        // Loads example-context.xml from the test classpath. The bean userCatalogGateway is
        // expected to show three users, carol in readers and editors, and editors holding both
        // roles.
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
        try {
            IUserCatalogFacade reader = context.getBean("userCatalogGateway", IUserCatalogFacade.class);
            // With -1 as the argument, the test expects the returned page to hold all three users.
            assertEquals(3, reader.browseUsers(-1).getPage().size());
            assertEquals(set("readers", "editors"), reader.loadUser("carol").getGroups());
            assertEquals(set("ROLE_READER", "ROLE_EDITOR"), reader.loadGroup("editors").getRoles());
        } finally {
            // Closed in finally, so the context shuts down even when an assertion fails.
            context.close();
        }
    }

    @Test
    public void existingObjectsAreSkippedUnlessOverwriteIsSet() throws Exception {
        initializer(userData("ann", "first", "g1")).afterPropertiesSet();
        String id = fixture.catalog.loadUser("ann", "YADDA").getId();

        // The second run tries to give ann password "second" and group g2, and to redefine g1 with
        // role R9.
        UserDBInitializer second = initializer(userData("ann", "second", "g2"));
        second.setGroups(Collections.singletonList(catalogGroup("g1", "R9")));
        // Without overwrite, ann keeps password "first" and g1 keeps {R1}.
        second.afterPropertiesSet();
        assertEquals("first", fixture.reader.loadUser("ann").getPassword());
        assertEquals(set("R1"), fixture.reader.loadGroup("g1").getRoles());

        // The same initializer runs again with overwrite on. ann keeps her id, takes password
        // "second", and her groups become {g2} in place of {g1}. g1's roles become {R9}.
        second.setOverwriteExistingObjects(true);
        second.afterPropertiesSet();
        assertEquals(id, fixture.catalog.loadUser("ann", "YADDA").getId());
        assertEquals("second", fixture.reader.loadUser("ann").getPassword());
        assertEquals(set("g2"), fixture.reader.loadUser("ann").getGroups());
        assertEquals(set("R9"), fixture.reader.loadGroup("g1").getRoles());
    }

    @Test
    public void matchesAStoredUserById() throws Exception {
        initializer(userData("ann", "first")).afterPropertiesSet();
        // The new user carries ann's stored id, so it matches ann's record even though the login
        // differs. With overwrite, the login ann no longer resolves and anna holds the new
        // password.
        UserData renamed = userData("anna", "second");
        renamed.getUser().setId(fixture.catalog.loadUser("ann", "YADDA").getId());
        UserDBInitializer second = initializer(renamed);
        second.setOverwriteExistingObjects(true);
        second.afterPropertiesSet();
        assertNull(fixture.reader.loadUser("ann"));
        assertEquals("second", fixture.reader.loadUser("anna").getPassword());
    }

    /**
     * Sets the user's attributes to a mutable map holding only the email entry. It changes the
     * given object and returns that same object.
     */
    private static UserData withEmail(UserData userData, String email) {
        userData.getUser().setAttributes(new HashMap<String, String>(Collections.singletonMap("email", email)));
        return userData;
    }

    @Test
    public void matchesAStoredUserByIdentifiableAttribute() throws Exception {
        // zed is stored first with a different email, so the later match must be made by the email
        // value, not by picking the first stored user.
        UserDBInitializer first = initializer(withEmail(userData("zed", "z"), "zed@example.org"), withEmail(userData("ann", "first"), "ann@example.org"));
        first.setIdentifiableAttribute("email");
        first.afterPropertiesSet();

        UserData anna = withEmail(userData("anna", "second"), "ann@example.org");
        UserDBInitializer second = initializer(anna);
        second.setIdentifiableAttribute("email");
        // With overwrite off, the single-user step returns false for anna, whose email matches
        // ann's stored record.
        assertFalse(second.handleStoringSingleUser(anna));
        second.setOverwriteExistingObjects(true);
        second.afterPropertiesSet();
        assertNull(fixture.reader.loadUser("ann"));
        assertEquals("second", fixture.reader.loadUser("anna").getPassword());
        // zed's email does not match, so zed keeps password "z".
        assertEquals("z", fixture.reader.loadUser("zed").getPassword());

        // bob has no email attribute while email is the identifying attribute, and the test
        // expects InvalidParameterException.
        assertThrows(InvalidParameterException.class, () -> second.handleStoringSingleUser(userData("bob", "b")));
    }

    @Test
    public void userWithoutCredentialIsRefusedUnlessAllowed() throws Exception {
        // A user with a null password makes afterPropertiesSet throw, and ann is not stored.
        UserDBInitializer initializer = initializer(userData("ann", null, "g1"));
        assertThrows(Exception.class, () -> initializer.afterPropertiesSet());
        assertNull(fixture.reader.loadUser("ann"));

        // After setAllowEmptyCredential(true) the same initializer stores ann with group g1.
        initializer.setAllowEmptyCredential(true);
        initializer.afterPropertiesSet();
        assertEquals(set("g1"), fixture.reader.loadUser("ann").getGroups());
    }

    @Test
    public void inactiveInitializerTouchesNothing() throws Exception {
        UserDBInitializer initializer = initializer(userData("ann", "a"));
        // With init inactive, afterPropertiesSet writes neither the groups nor the user.
        initializer.setInitActive(false);
        initializer.afterPropertiesSet();
        assertNull(fixture.reader.loadGroup("g1"));
        assertNull(fixture.reader.loadUser("ann"));
    }
}
