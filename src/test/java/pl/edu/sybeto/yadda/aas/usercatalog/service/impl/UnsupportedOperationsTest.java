/*
 * Pins how the gateways and the facade refuse calls they do not serve. For each listed call it
 * asserts only the exception type thrown, with nothing stored beforehand, so a change that makes
 * one of these calls return data or throw a different type breaks these tests.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.service.impl;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pl.edu.sybeto.yadda.CatalogFixture;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.service2.exception.ServiceException;
import pl.edu.sybeto.yadda.service2.paging.CountingNotSupportedException;
import pl.edu.sybeto.yadda.service2.paging.PagingService;
import pl.edu.sybeto.yadda.service2.profile.UserProfile;
import pl.edu.sybeto.yadda.service2.user.UserCatalogFacade;
import pl.edu.sybeto.yadda.service2.user.exception.ExportException;
import pl.edu.sybeto.yadda.service2.user.exception.ImportException;
import pl.edu.sybeto.yadda.tools.initializer.UnsupportedOperationException;

public class UnsupportedOperationsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own fixture
     * chain.
     */
    private final CatalogFixture fixture = new CatalogFixture();

    @Test
    public void gatewaysRefuseUnsupportedOperationsWithServiceException() {
        final UserCatalogGateway reader = fixture.reader;
        final UserEditorGateway editor = fixture.editor;
        // The gateways wrap the refusal: a ServiceException whose cause is the checked
        // UnsupportedOperationException from tools.initializer, not the one in java.lang. Only
        // this first call checks the cause, and the remaining calls check the outer type alone.
        ServiceException refused = assertThrows(ServiceException.class, () -> reader.browseUsers("a*", 5));
        assertTrue(refused.getCause() instanceof UnsupportedOperationException);
        assertThrows(ServiceException.class, () -> reader.browseGroups("a*", 5));
        assertThrows(ServiceException.class, () -> reader.browseGroupsOwnedBy("ann", 5));
        assertThrows(ServiceException.class, () -> reader.browseRoles("ROLE_*", 5));
        assertThrows(ServiceException.class, () -> reader.getEffectiveGroupRoles("staff"));
        assertThrows(ServiceException.class, () -> reader.getEffectiveUserGroups("ann"));
        assertThrows(ServiceException.class, () -> reader.getEffectiveUserLicenses("ann"));
        assertThrows(ServiceException.class, () -> reader.getUserProfile("ann", "main"));
        assertThrows(ServiceException.class, () -> reader.loadUserWithPassword("ann"));
        final PagingService<User> pager = reader.getUserPager();
        // Only countAllValues is expected to throw CountingNotSupportedException rather than
        // ServiceException. The other pager calls pass null tokens and still expect
        // ServiceException.
        assertThrows(CountingNotSupportedException.class, () -> pager.countAllValues(null));
        assertThrows(ServiceException.class, () -> pager.currentPage(null));
        assertThrows(ServiceException.class, () -> pager.fetchPage(null, null));
        assertThrows(ServiceException.class, () -> pager.hasPreviousPage(null));
        assertThrows(ServiceException.class, () -> pager.previousPage(null));
        assertThrows(ServiceException.class, () -> editor.setUserEnabled("ann", false));
        assertThrows(ServiceException.class, () -> editor.storeUserProfile(new UserProfile(), true));
        // checkVersion on both gateways may fail with any unchecked exception, since any
        // RuntimeException subtype passes.
        assertThrows(RuntimeException.class, () -> reader.checkVersion());
        assertThrows(RuntimeException.class, () -> editor.checkVersion());
    }

    /**
     * The facade refuses export and import with the checked exceptions that their UserCatalog
     * signatures declare, and refuses iteration with unchecked exceptions, since those methods
     * declare none.
     */
    @Test
    public void facadeRefusesExportImportAndIteration() {
        final UserCatalogFacade catalog = fixture.catalog;
        assertThrows(ExportException.class, () -> catalog.exportEntity("id", "xml"));
        assertThrows(ImportException.class, () -> catalog.importEntity("id", "xml", "<user/>"));
        assertThrows(RuntimeException.class, () -> catalog.iterateGroups(new String[] { "YADDA" }));
        assertThrows(RuntimeException.class, () -> catalog.iterateUsers(new String[] { "YADDA" }));
    }
}
