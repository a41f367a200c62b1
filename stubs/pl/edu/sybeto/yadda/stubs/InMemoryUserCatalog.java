/*
 * STAND-IN: the user-catalog server, which can't be had here. An in-memory UserCatalog that does
 * the catalog's work for the example and the tests; it hands out copies of what it stores, as a
 * remote server would. Sign-in tokens, export, import and iteration are not rebuilt.
 */
package pl.edu.sybeto.yadda.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import pl.edu.sybeto.yadda.common.pagination.PaginationResult;
import pl.edu.sybeto.yadda.service2.catalog.CountingIterator;
import pl.edu.sybeto.yadda.service2.user.UserCatalog;
import pl.edu.sybeto.yadda.service2.user.credential.Credential;
import pl.edu.sybeto.yadda.service2.user.exception.CredentialNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.CrossDomainOperationException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSpecifiedException;
import pl.edu.sybeto.yadda.service2.user.exception.DomainNotSupportedException;
import pl.edu.sybeto.yadda.service2.user.exception.ExportException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupAssigmentException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.GroupNotFoundException;
import pl.edu.sybeto.yadda.service2.user.exception.ImportException;
import pl.edu.sybeto.yadda.service2.user.exception.InvalidCredentialException;
import pl.edu.sybeto.yadda.service2.user.exception.TokenVerificationException;
import pl.edu.sybeto.yadda.service2.user.exception.UserExistsException;
import pl.edu.sybeto.yadda.service2.user.exception.UserNotFoundException;
import pl.edu.sybeto.yadda.service2.user.model.Group;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.User;
import pl.edu.sybeto.yadda.service2.user.model.UserData;
import pl.edu.sybeto.yadda.service2.user.model.UserData.UserDataParts;
import pl.edu.sybeto.yadda.service2.user.token.SecurityToken;

public class InMemoryUserCatalog implements UserCatalog {

    protected Set<String> domains = new LinkedHashSet<String>();

    protected final Map<String, User> users = new LinkedHashMap<String, User>();

    protected final Map<String, Credential> credentials = new LinkedHashMap<String, Credential>();

    protected final Map<String, Group> groups = new LinkedHashMap<String, Group>();

    /** user id -> ids of the user's direct groups */
    protected final Map<String, Set<String>> memberships = new LinkedHashMap<String, Set<String>>();

    /** group id -> ids of the groups it was put under */
    protected final Map<String, Set<String>> parents = new LinkedHashMap<String, Set<String>>();

    protected int lastId = 0;

    public void setDomains(Set<String> domains) {
        this.domains = domains;
    }

    @Override
    public synchronized List<String> fetchDomains() {
        return new ArrayList<String>(domains);
    }

    @Override
    public synchronized String addUser(User user) throws UserExistsException, DomainNotSupportedException {
        checkSupported(user.getDomain());
        if (user.getIdentifiers() != null) {
            for (String identifier : user.getIdentifiers()) {
                if (findUser(identifier, user.getDomain()) != null) {
                    throw new UserExistsException("identifier " + identifier + " is taken in domain " + user.getDomain());
                }
            }
        }
        User stored = copy(user);
        stored.setId(nextId("user"));
        users.put(stored.getId(), stored);
        memberships.put(stored.getId(), new LinkedHashSet<String>());
        return stored.getId();
    }

    @Override
    public synchronized void updateUser(User user) throws UserNotFoundException {
        requireUser(user.getId());
        users.put(user.getId(), copy(user));
    }

    @Override
    public synchronized void deleteUser(String identifier, String domain) throws UserNotFoundException {
        User user = findUser(identifier, domain);
        if (user == null) {
            throw new UserNotFoundException("no user " + identifier + " in domain " + domain);
        }
        users.remove(user.getId());
        memberships.remove(user.getId());
        for (Iterator<Credential> it = credentials.values().iterator(); it.hasNext();) {
            if (user.getId().equals(it.next().getUserId())) {
                it.remove();
            }
        }
    }

    /**
     * The domain's users that are in all given groups, hold all given roles through their groups
     * and have all given attribute values.
     */
    @Override
    public synchronized PaginationResult<UserData> searchUsers(String domain, Set<String> groupNames, Set<String> roles,
            Map<String, String> attributes, Set<String> flags, int firstResult, int maxResults,
            UserDataParts... fetchParameters) throws DomainNotSpecifiedException {
        checkSpecified(domain);
        if (flags != null) {
            throw new UnsupportedOperationException("the user model has no flags");
        }
        List<UserData> found = new ArrayList<UserData>();
        for (User user : users.values()) {
            if (!domain.equals(user.getDomain())) {
                continue;
            }
            Set<String> userGroups = new HashSet<String>();
            Set<String> userRoles = new HashSet<String>();
            for (String groupId : memberships.get(user.getId())) {
                Group group = groups.get(groupId);
                userGroups.add(group.getGroupName().getName());
                if (group.getRoles() != null) {
                    userRoles.addAll(group.getRoles());
                }
            }
            boolean matches = (groupNames == null || userGroups.containsAll(groupNames))
                    && (roles == null || userRoles.containsAll(roles));
            if (attributes != null) {
                for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                    matches &= user.getAttributes() != null
                            && Objects.equals(attribute.getValue(), user.getAttributes().get(attribute.getKey()));
                }
            }
            if (matches) {
                found.add(userData(user, fetchParameters));
            }
        }
        return page(found, firstResult, maxResults);
    }

    @Override
    public synchronized UserData loadUser(String identifier, String domain, UserDataParts... fetchParameters) {
        User user = findUser(identifier, domain);
        return user != null ? copy(userData(user, fetchParameters)) : null;
    }

    /**
     * One element for each of the given ids or identifiers, null where no user has it.
     */
    @Override
    public synchronized List<UserData> listUsers(List<String> ids, String domain, UserDataParts... fetchParameters) throws DomainNotSpecifiedException {
        checkSpecified(domain);
        ArrayList<UserData> result = new ArrayList<UserData>();
        if (ids != null) {
            for (String id : ids) {
                User user = findUser(id, domain);
                result.add(user != null ? userData(user, fetchParameters) : null);
            }
        }
        return copy(result);
    }

    /**
     * The model keeps no namespaces, so every identifier of the user is given; null for an
     * unknown user.
     */
    @Override
    public synchronized Set<String> fetchUserIndentifiers(String userId, String namespace) {
        User user = users.get(userId);
        return user != null && user.getIdentifiers() != null ? new LinkedHashSet<String>(user.getIdentifiers()) : null;
    }

    @Override
    public synchronized String addCredential(Credential credential) throws InvalidCredentialException, UserNotFoundException {
        checkOwner(credential);
        Credential stored = copy(credential);
        stored.setId(nextId("credential"));
        credentials.put(stored.getId(), stored);
        return stored.getId();
    }

    @Override
    public synchronized String updateCredential(Credential credential) throws CredentialNotFoundException, InvalidCredentialException, UserNotFoundException {
        if (!credentials.containsKey(credential.getId())) {
            throw new CredentialNotFoundException("no credential " + credential.getId());
        }
        checkOwner(credential);
        credentials.put(credential.getId(), copy(credential));
        return credential.getId();
    }

    @Override
    public synchronized void deleteCredential(String id) throws CredentialNotFoundException {
        if (credentials.remove(id) == null) {
            throw new CredentialNotFoundException("no credential " + id);
        }
    }

    /**
     * Null when there is no such credential: the method declares no exception.
     */
    @Override
    public synchronized Credential getCredential(String id) {
        return copy(credentials.get(id));
    }

    /**
     * Tokens come from a sign-in service, which the stand-in has not: every token is refused.
     */
    @Override
    public String verifyToken(SecurityToken token) throws TokenVerificationException {
        throw new TokenVerificationException("no sign-in service behind the catalog stand-in");
    }

    @Override
    public synchronized String addGroup(Group group) throws GroupExistsException, DomainNotSupportedException {
        checkSupported(group.getGroupName().getDomain());
        if (findGroup(group.getGroupName()) != null) {
            throw new GroupExistsException("group " + group.getGroupName() + " exists");
        }
        Group stored = copy(group);
        stored.setId(nextId("group"));
        groups.put(stored.getId(), stored);
        parents.put(stored.getId(), new LinkedHashSet<String>());
        return stored.getId();
    }

    @Override
    public synchronized Group loadGroup(GroupName group) {
        return copy(findGroup(group));
    }

    @Override
    public synchronized Group loadGroup(String groupId) {
        return copy(groups.get(groupId));
    }

    @Override
    public synchronized Set<Group> fetchChildGroups(GroupName groupName) throws GroupNotFoundException {
        String groupId = requireGroup(groupName).getId();
        Set<Group> children = new LinkedHashSet<Group>();
        for (String childId : childIds(groupId)) {
            children.add(copy(groups.get(childId)));
        }
        return children;
    }

    @Override
    public synchronized PaginationResult<Group> listGroups(String domain, int firstResult, int maxResults) throws DomainNotSpecifiedException {
        checkSpecified(domain);
        List<Group> found = new ArrayList<Group>();
        for (Group group : groups.values()) {
            if (domain.equals(group.getGroupName().getDomain())) {
                found.add(group);
            }
        }
        return page(found, firstResult, maxResults);
    }

    @Override
    public synchronized PaginationResult<UserData> fetchGroupUsers(GroupName groupName, int firstResult,
            int maxResults, UserDataParts... fetchParameters) throws GroupNotFoundException {
        String groupId = requireGroup(groupName).getId();
        List<UserData> found = new ArrayList<UserData>();
        for (User user : users.values()) {
            if (memberships.get(user.getId()).contains(groupId)) {
                found.add(userData(user, fetchParameters));
            }
        }
        return page(found, firstResult, maxResults);
    }

    @Override
    public synchronized void updateGroup(Group group) throws GroupNotFoundException {
        if (!groups.containsKey(group.getId())) {
            throw new GroupNotFoundException("no group " + group.getId());
        }
        groups.put(group.getId(), copy(group));
    }

    /**
     * With cascade, the group's child groups are deleted too, and theirs in turn.
     */
    @Override
    public synchronized void deleteGroup(GroupName groupName, boolean cascade) throws GroupNotFoundException {
        deleteGroup(requireGroup(groupName).getId(), cascade);
    }

    protected void deleteGroup(String groupId, boolean cascade) {
        if (cascade) {
            for (String childId : childIds(groupId)) {
                deleteGroup(childId, true);
            }
        }
        groups.remove(groupId);
        parents.remove(groupId);
        for (Set<String> groupIds : parents.values()) {
            groupIds.remove(groupId);
        }
        for (Set<String> groupIds : memberships.values()) {
            groupIds.remove(groupId);
        }
    }

    @Override
    public synchronized void assignUser(String userId, GroupName group) throws UserNotFoundException, GroupNotFoundException, CrossDomainOperationException {
        User user = requireUser(userId);
        memberships.get(userId).add(requireGroup(group, user.getDomain()).getId());
    }

    @Override
    public synchronized void unassignUser(String userId, GroupName group) throws UserNotFoundException, GroupNotFoundException, CrossDomainOperationException {
        User user = requireUser(userId);
        memberships.get(userId).remove(requireGroup(group, user.getDomain()).getId());
    }

    /**
     * Puts group under parent; a group can't go under itself or under one of its descendants.
     */
    @Override
    public synchronized void assignGroup(GroupName group, GroupName parent) throws GroupNotFoundException, GroupAssigmentException, CrossDomainOperationException {
        Group child = requireGroup(group);
        Group target = requireGroup(parent, group.getDomain());
        if (child.getId().equals(target.getId()) || isDescendant(target.getId(), child.getId())) {
            throw new GroupAssigmentException("group " + group + " can't be put under " + parent);
        }
        parents.get(child.getId()).add(target.getId());
    }

    @Override
    public synchronized void unassignGroup(GroupName group, GroupName parent) throws GroupNotFoundException, CrossDomainOperationException {
        Group child = requireGroup(group);
        parents.get(child.getId()).remove(requireGroup(parent, group.getDomain()).getId());
    }

    @Override
    public String exportEntity(String id, String exportType) throws ExportException {
        throw new UnsupportedOperationException("export is not rebuilt in the catalog stand-in");
    }

    @Override
    public void importEntity(String id, String importType, String data) throws ImportException {
        throw new UnsupportedOperationException("import is not rebuilt in the catalog stand-in");
    }

    @Override
    public CountingIterator<String> iterateGroups(String[] domains) {
        throw new UnsupportedOperationException("iteration is not rebuilt in the catalog stand-in");
    }

    @Override
    public CountingIterator<String> iterateUsers(String[] domains) {
        throw new UnsupportedOperationException("iteration is not rebuilt in the catalog stand-in");
    }

    protected String nextId(String kind) {
        return kind + "-" + (++lastId);
    }

    protected void checkSupported(String domain) throws DomainNotSupportedException {
        if (!domains.contains(domain)) {
            throw new DomainNotSupportedException("domain " + domain + " is not supported");
        }
    }

    protected void checkSpecified(String domain) throws DomainNotSpecifiedException {
        if (domain == null) {
            throw new DomainNotSpecifiedException("no domain given");
        }
    }

    protected void checkOwner(Credential credential) throws InvalidCredentialException, UserNotFoundException {
        if (credential.getUserId() == null) {
            throw new InvalidCredentialException("credential without a user id");
        }
        requireUser(credential.getUserId());
    }

    /**
     * The user of the domain that has this id or this identifier, null when none.
     */
    protected User findUser(String identifier, String domain) {
        for (User user : users.values()) {
            if (Objects.equals(domain, user.getDomain()) && (identifier.equals(user.getId())
                    || (user.getIdentifiers() != null && user.getIdentifiers().contains(identifier)))) {
                return user;
            }
        }
        return null;
    }

    protected User requireUser(String userId) throws UserNotFoundException {
        User user = users.get(userId);
        if (user == null) {
            throw new UserNotFoundException("no user " + userId);
        }
        return user;
    }

    protected Group findGroup(GroupName groupName) {
        for (Group group : groups.values()) {
            if (group.getGroupName().equals(groupName)) {
                return group;
            }
        }
        return null;
    }

    protected Group requireGroup(GroupName groupName) throws GroupNotFoundException {
        Group group = findGroup(groupName);
        if (group == null) {
            throw new GroupNotFoundException("no group " + groupName);
        }
        return group;
    }

    /**
     * The group, refused when it lies outside the domain of the other side of the operation.
     */
    protected Group requireGroup(GroupName groupName, String domain) throws GroupNotFoundException, CrossDomainOperationException {
        Group group = requireGroup(groupName);
        if (!Objects.equals(domain, groupName.getDomain())) {
            throw new CrossDomainOperationException("group " + groupName + " is not in domain " + domain);
        }
        return group;
    }

    protected List<String> childIds(String groupId) {
        List<String> childIds = new ArrayList<String>();
        for (Map.Entry<String, Set<String>> entry : parents.entrySet()) {
            if (entry.getValue().contains(groupId)) {
                childIds.add(entry.getKey());
            }
        }
        return childIds;
    }

    protected boolean isDescendant(String groupId, String ancestorId) {
        for (String parentId : parents.get(groupId)) {
            if (parentId.equals(ancestorId) || isDescendant(parentId, ancestorId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored user record; with any part asked for, also its credentials and direct groups.
     * Callers copy it before handing it out.
     */
    protected UserData userData(User user, UserDataParts... fetchParameters) {
        UserData userData = new UserData();
        userData.setUser(user);
        if (fetchParameters != null && fetchParameters.length > 0) {
            List<Credential> userCredentials = new ArrayList<Credential>();
            for (Credential credential : credentials.values()) {
                if (user.getId().equals(credential.getUserId())) {
                    userCredentials.add(credential);
                }
            }
            Set<GroupName> directGroups = new LinkedHashSet<GroupName>();
            for (String groupId : memberships.get(user.getId())) {
                directGroups.add(groups.get(groupId).getGroupName());
            }
            userData.setCredentials(userCredentials);
            userData.setDirectGroups(directGroups);
        }
        return userData;
    }

    /**
     * The page of at most maxResults values from firstResult on, all of them when maxResults is
     * zero or below, with the total count. Only the page is copied.
     */
    protected static <T> PaginationResult<T> page(List<T> all, int firstResult, int maxResults) {
        int from = Math.min(Math.max(firstResult, 0), all.size());
        int to = maxResults > 0 ? Math.min(all.size(), from + maxResults) : all.size();
        return new PaginationResult<T>(all.size(), copy(new ArrayList<T>(all.subList(from, to))));
    }

    /**
     * A deep copy by a serialization round trip, as the value would cross the wire.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Serializable> T copy(T value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
