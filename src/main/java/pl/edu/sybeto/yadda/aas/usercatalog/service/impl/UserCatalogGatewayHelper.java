/*
 * Stateless static conversions between the gateway model and the service2 catalog model, so calls
 * may come in any order. Reading from the catalog, a user keeps only bare group names and a group
 * keeps its name and a copy of its roles. Writing to the catalog, every name gains the given
 * domain inside a GroupName.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.service.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pl.edu.sybeto.yadda.aas.usercatalog.model.Group;
import pl.edu.sybeto.yadda.aas.usercatalog.model.User;
import pl.edu.sybeto.yadda.service2.user.UserCatalog;
import pl.edu.sybeto.yadda.service2.user.credential.Credential;
import pl.edu.sybeto.yadda.service2.user.credential.LoginPasswordCredential;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.UserData;

/**
 * Converts between the gateways' model and the catalog's model. Every conversion gives null for
 * null. A login is the user's first identifier; group names are qualified with the given domain.
 */
public class UserCatalogGatewayHelper {

    public static User convert(UserData userData) {
        if (userData == null) {
            return null;
        }
        User user = new User();
        // getUser() is used without a check, so the UserData must carry a user; a null or empty
        // identifier list leaves the name null.
        List<String> identifiers = userData.getUser().getIdentifiers();
        if (identifiers != null && !identifiers.isEmpty()) {
            user.setName(identifiers.get(0));
        }
        // Only the first login/password credential supplies the password and other kinds are
        // skipped; for [other, pwA, pwB] the result is pwA, and with none the password stays null.
        if (userData.getCredentials() != null) {
            for (Credential cred : userData.getCredentials()) {
                if (cred instanceof LoginPasswordCredential) {
                    user.setPassword(((LoginPasswordCredential) cred).getPassword());
                    break;
                }
            }
        }
        // The LinkedHashSet keeps the catalog's order; the domain of each GroupName is dropped, so
        // equal names from two domains collapse into one entry.
        Set<String> groups = new LinkedHashSet<String>();
        if (userData.getDirectGroups() != null) {
            for (GroupName groupName : userData.getDirectGroups()) {
                groups.add(groupName.getName());
            }
        }
        // A user with no direct groups gets an empty set here, never null.
        user.setGroups(groups);
        return user;
    }

    public static Group convert(pl.edu.sybeto.yadda.service2.user.model.Group source, UserCatalog userCatalog) {
        if (source == null) {
            return null;
        }
        Group group = new Group();
        // Only the bare name is kept; getGroupName() must not be null.
        group.setName(source.getGroupName().getName());
        // Copying keeps later edits to either set from reaching the other, and null roles become
        // an empty set.
        group.setRoles(copyRoles(source.getRoles()));
        return group;
    }

    public static List<Group> convertGroups(List<pl.edu.sybeto.yadda.service2.user.model.Group> sources, UserCatalog userCatalog) {
        if (sources == null) {
            return null;
        }
        // Elements are converted in order, so a null element stays null at its position.
        List<Group> result = new ArrayList<Group>(sources.size());
        for (pl.edu.sybeto.yadda.service2.user.model.Group source : sources) {
            result.add(convert(source, userCatalog));
        }
        return result;
    }

    public static pl.edu.sybeto.yadda.service2.user.model.Group convert(Group source, String domain, UserCatalog userCatalog) {
        if (source == null) {
            return null;
        }
        pl.edu.sybeto.yadda.service2.user.model.Group group = new pl.edu.sybeto.yadda.service2.user.model.Group();
        // Only the name and roles are set on the new catalog group.
        group.setGroupName(new GroupName(domain, source.getName()));
        group.setRoles(copyRoles(source.getRoles()));
        return group;
    }

    private static Set<String> copyRoles(Set<String> roles) {
        // Both branches return a fresh HashSet that the caller may change; the order of the source
        // set is not kept.
        return roles != null ? new HashSet<String>(roles) : new HashSet<String>();
    }

    /**
     * The result carries no user id. A password becomes one active login/password credential; with
     * no password the credentials are null, so stored ones are kept on update.
     */
    public static UserData convert(User source, String domain) {
        if (source == null) {
            return null;
        }
        pl.edu.sybeto.yadda.service2.user.model.User user = new pl.edu.sybeto.yadda.service2.user.model.User();
        user.setDomain(domain);
        // An ArrayList copy keeps the identifier list changeable; a null name gives a list holding
        // one null.
        user.setIdentifiers(new ArrayList<String>(Collections.singletonList(source.getName())));
        UserData userData = new UserData();
        userData.setUser(user);
        if (source.getPassword() != null) {
            LoginPasswordCredential credential = new LoginPasswordCredential();
            credential.setPassword(source.getPassword());
            credential.setStatus(Credential.STATUS.ACTIVE);
            userData.setCredentials(new ArrayList<Credential>(Collections.singletonList(credential)));
        }
        // Null groups leave the direct groups unset rather than empty; {readers} in domain d gives
        // {GroupName(d, readers)}.
        if (source.getGroups() != null) {
            Set<GroupName> groups = new HashSet<GroupName>();
            for (String name : source.getGroups()) {
                groups.add(new GroupName(domain, name));
            }
            userData.setDirectGroups(groups);
        }
        return userData;
    }
}
