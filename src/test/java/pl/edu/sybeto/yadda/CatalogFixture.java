/*
 * Gives tests a fresh chain of gateways over the catalog, together with helpers that build
 * gateway-model users and groups. The fields are instance fields, so each fixture owns its own
 * server, service, facade, dictionary and gateways, and tests do not share state.
 */
package pl.edu.sybeto.yadda;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import pl.edu.sybeto.yadda.aas.usercatalog.model.Group;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.aas.usercatalog.service.impl.UserCatalogGateway;
import pl.edu.sybeto.yadda.aas.usercatalog.service.impl.UserEditorGateway;
import pl.edu.sybeto.yadda.service2.user.UserCatalogFacade;
import pl.edu.sybeto.yadda.service2.user.UserCatalogServiceImpl;
import pl.edu.sybeto.yadda.service2.user.roles.RoleDictionary;
import pl.edu.sybeto.yadda.stubs.InMemoryUserCatalog;

/**
 * The chain as the example wires it: gateways -> UserCatalogFacade -> UserCatalogServiceImpl ->
 * the catalog stand-in, with domains YADDA and OTHER.
 */
public class CatalogFixture {

    public final InMemoryUserCatalog server = new InMemoryUserCatalog();

    public final UserCatalogServiceImpl service = new UserCatalogServiceImpl();

    public final UserCatalogFacade catalog = new UserCatalogFacade();

    public final RoleDictionary roles = new RoleDictionary();

    public final UserCatalogGateway reader = new UserCatalogGateway();

    public final UserEditorGateway editor = new UserEditorGateway();

    public CatalogFixture() {
        // Wires from the bottom up: the server gets its domains, the service gets the server and
        // the facade gets the service. Both gateways then share one facade and one dictionary, so
        // data written through editor is what reader reads.
        server.setDomains(set("YADDA", "OTHER"));
        service.setUserCatalog(server);
        catalog.setService(service);
        // Only ROLE_READER and ROLE_EDITOR are in the dictionary. The ROLE_ADMIN that a test group
        // carries is not.
        roles.setRoles(set("ROLE_READER", "ROLE_EDITOR"));
        reader.setUserCatalog(catalog);
        reader.setRoleDictionary(roles);
        editor.setUserCatalog(catalog);
        editor.setRoleDictionary(roles);
    }

    /**
     * A LinkedHashSet keeps the arguments in order and drops duplicates, and with no arguments it
     * gives an empty set.
     */
    public static Set<String> set(String... values) {
        return new LinkedHashSet<String>(Arrays.asList(values));
    }

    /**
     * Builds the gateway-model User from the aas package, not the catalog's model User, from a
     * login, a password and group names.
     */
    public static User user(String login, String password, String... groups) {
        User user = new User();
        user.setName(login);
        user.setPassword(password);
        user.setGroups(set(groups));
        return user;
    }

    public static Group group(String name, String... roles) {
        Group group = new Group();
        group.setName(name);
        group.setRoles(set(roles));
        return group;
    }
}
