/*
 * Runs the user catalog gateways from start to finish. It starts a Spring context from
 * example-context.xml and fetches the read and write facades by bean name. It then prints two
 * pages of users, the effective roles of alice and the first group page of size 10. Last, it
 * stores a new user and loads it back.
 */
package pl.edu.sybeto.yadda.example;

import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import pl.edu.sybeto.yadda.aas.usercatalog.model.Group;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.aas.usercatalog.service.IUserCatalogFacade;
import pl.edu.sybeto.yadda.aas.usercatalog.service.IUserEditorFacade;
import pl.edu.sybeto.yadda.service2.paging.PagingResponse;

/**
 * Starts the example context, in which Spring runs the UserDBInitializer, then reads and edits
 * the catalog through the gateways.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
        try {
            IUserCatalogFacade catalog = context.getBean("userCatalogGateway", IUserCatalogFacade.class);
            IUserEditorFacade editor = context.getBean("userEditorGateway", IUserEditorFacade.class);

            // Page size 2; the token in the response is what the user pager needs to reach the
            // next page.
            PagingResponse<User> users = catalog.browseUsers(2);
            printUsers("users, page 1:", users.getPage());
            users = catalog.getUserPager().nextPage(users.getToken());
            printUsers("users, page 2:", users.getPage());

            System.out.println("effective roles of alice: " + catalog.getEffectiveUserRoles("alice"));

            System.out.println("groups:");
            for (Group group : catalog.browseGroups(10).getPage()) {
                // A TreeSet copy sorts the roles, so the printed order does not depend on the set
                // type.
                System.out.println("  " + group.getName() + " " + new TreeSet<String>(group.getRoles()));
            }

            User dave = new User();
            dave.setName("dave");
            dave.setPassword("dave-password");
            // Groups are given by bare name, as the gateway model keeps them.
            dave.setGroups(Collections.singleton("readers"));
            editor.storeUser(dave, false);
            printUsers("stored and loaded back:", Collections.singletonList(catalog.loadUser("dave")));
        } finally {
            // Closing here shuts down the context's beans even when a call above throws.
            context.close();
        }
    }

    private static void printUsers(String title, List<User> users) {
        System.out.println(title);
        for (User user : users) {
            // The sorted copy gives a stable print order for groups.
            System.out.println("  " + user.getName() + " groups=" + new TreeSet<String>(user.getGroups())
                    + " password=" + user.getPassword());
        }
    }
}
