/*
 * Tests UserCatalogServiceImpl and its UserCatalogFacade against a CatalogFixture. Before each
 * test it holds group staff with ROLE_READER and user ann with password "secret" in staff. The
 * service returns failures inside its response objects. The facade is expected to turn those same
 * failures into the declared exceptions. Further cases cover password shielding, which the
 * fixture's service has on until turned off, and the feature and version answers.
 */
package pl.edu.sybeto.yadda.service2.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static pl.edu.sybeto.yadda.CatalogFixture.group;
import static pl.edu.sybeto.yadda.CatalogFixture.set;
import static pl.edu.sybeto.yadda.CatalogFixture.user;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.aas.usercatalog.service.impl.UserCatalogGatewayHelper;
import pl.edu.sybeto.yadda.service2.GetFeaturesRequest;
import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.VersionHelper;
import pl.edu.sybeto.yadda.service2.user.credential.LoginPasswordCredential;
import pl.edu.sybeto.yadda.service2.user.exception.CrossDomainOperationException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSpecifiedException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSupportedException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupAssigmentException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.UserNotFoundException;
import pl.edu.sybeto.yadda.service2.user.model.Group;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.User;
import pl.edu.sybeto.yadda.service2.user.model.UserData;
import pl.edu.sybeto.yadda.service2.user.model.UserData.UserDataParts;

public class UserCatalogServiceImplTest {

    /**
     * Same domain and name as the group stored in setUp.
     */
    private static final GroupName STAFF = new GroupName("YADDA", "staff");

    private CatalogFixture fixture;

    private UserCatalogServiceImpl service;

    @Before
    public void setUp() throws Exception {
        fixture = new CatalogFixture();
        service = fixture.service;
        fixture.editor.storeGroup(group("staff", "ROLE_READER"), false);
        fixture.editor.storeUser(user("ann", "secret", "staff"), false);
    }

    /**
     * Takes the first credential and casts it to LoginPasswordCredential. It assumes the user has
     * at least one credential and that the first is of that type.
     */
    private static String password(UserData userData) {
        return ((LoginPasswordCredential) userData.getCredentials().get(0)).getPassword();
    }

    @Test
    public void servesTheCatalogAndReturnsErrorsAsYaddaError() {
        Group staff = UserCatalogGatewayHelper.convert(group("staff"), "YADDA", null);
        // staff already exists, so the service returns a response with a null id. The error
        // carries code ERROR_OTHER and the GroupExistsException itself.
        IdentifiedResponse added = service.addGroup(new GroupAwareRequest(staff));
        assertNull(added.getId());
        assertEquals("ERROR_OTHER", added.getError().getCode());
        assertTrue(added.getError().getException() instanceof GroupExistsException);

        // The first 10 members from index 0. The total count is 1, and ann's identifier list is
        // just ["ann"].
        PaginationResponse<UserData> members = service.fetchGroupUsers(new FetchGroupUsersRequest(STAFF, 0, 10));
        assertNull(members.getError());
        assertEquals(1, members.getTotalCount());
        assertEquals(Collections.singletonList("ann"), members.getResults().get(0).getUser().getIdentifiers());
    }

    @Test
    public void passwordsAreShieldedUnlessTurnedOff() throws Exception {
        // Through loadUser, listUsers and searchUsers the password comes back null while shielding
        // is on.
        assertNull(password(service.loadUser(new LoadUserRequest("ann", "YADDA", UserDataParts.ALL)).getUserData()));
        assertNull(password(service.listUsers(new ListUsersRequest(Collections.singletonList("ann"), "YADDA", UserDataParts.ALL)).getUserDataList().get(0)));
        // The search by role ROLE_READER finds ann through her staff group.
        assertNull(password(service.searchUsers(new SearchUsersRequest("YADDA", null, set("ROLE_READER"), null, null, 0, 10, UserDataParts.ALL)).getResults().get(0)));

        service.setShieldPasswords(false);
        assertEquals("secret", password(service.loadUser(new LoadUserRequest("ann", "YADDA", UserDataParts.ALL)).getUserData()));
    }

    @Test
    public void reportsItsFeaturesAndApiVersion() {
        service.setFeatures(set("users", "groups"));
        assertEquals(set("users", "groups"), service.getFeatures(new GetFeaturesRequest()).getFeatures());
        assertEquals(VersionHelper.currentAPIVersion(), service.getVersionResponse(new GenericRequest()).getVersion());
    }

    @Test
    public void facadeTurnsErrorResponsesIntoDeclaredExceptions() throws Exception {
        final UserCatalogFacade catalog = fixture.catalog;
        final String annId = catalog.loadUser("ann", "YADDA").getId();
        final User stranger = new User();
        stranger.setDomain("ELSEWHERE");
        final Group staff = catalog.loadGroup(STAFF);
        // A group named staff in domain OTHER is added without error beside the YADDA one. The
        // cross-domain case below needs it.
        catalog.addGroup(UserCatalogGatewayHelper.convert(group("staff"), "OTHER", null));

        assertThrows(GroupExistsException.class, () -> catalog.addGroup(staff));
        // stranger's domain ELSEWHERE is expected to be unsupported by the catalog.
        assertThrows(DomainNotSupportedException.class, () -> catalog.addUser(stranger));
        assertThrows(UserNotFoundException.class, () -> catalog.assignUser("no-such-id", STAFF));
        assertThrows(GroupNotFoundException.class, () -> catalog.fetchGroupUsers(new GroupName("YADDA", "none"), 0, 1));
        // ann is in domain YADDA while the target group is in domain OTHER.
        assertThrows(CrossDomainOperationException.class, () -> catalog.assignUser(annId, new GroupName("OTHER", "staff")));
        // A group can't be put under itself.
        assertThrows(GroupAssigmentException.class, () -> catalog.assignGroup(STAFF, STAFF));
        // A null domain is refused before any lookup.
        assertThrows(DomainNotSpecifiedException.class, () -> catalog.listGroups(null, 0, 1));
    }
}
