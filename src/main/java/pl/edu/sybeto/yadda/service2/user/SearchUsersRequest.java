/*
 * Bundles the criteria of a paged user search: a domain, the groups, roles, attribute pairs and
 * flags to match, a page window of firstResult and maxResults, and the user data parts to fetch.
 * The fields follow the parameters of UserCatalog.searchUsers one for one and in the same order,
 * so a receiver can pass the getters straight through.
 */
package pl.edu.sybeto.yadda.service2.user;

import java.util.Map;
import java.util.Set;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.UserData.UserDataParts;

/**
 * Request for a page of the users matching the criteria given.
 */
public class SearchUsersRequest extends GenericRequest {

    private static final long serialVersionUID = 8838681121152269347L;

    final String domain;

    final Set<String> groups;

    final Set<String> roles;

    final Map<String, String> attributes;

    final Set<String> flags;

    final int firstResult;

    final int maxResults;

    final UserDataParts[] fetchParameters;

    /**
     * Every argument is stored by reference: the sets, the map and the varargs array are not
     * copied, so later changes made by the caller show through the getters.
     */
    public SearchUsersRequest(String domain, Set<String> groups, Set<String> roles, Map<String, String> attributes, Set<String> flags, int firstResult, int maxResults, UserDataParts... fetchParameters) {
        this.domain = domain;
        this.groups = groups;
        this.roles = roles;
        this.attributes = attributes;
        this.flags = flags;
        this.firstResult = firstResult;
        this.maxResults = maxResults;
        this.fetchParameters = fetchParameters;
    }

    public String getDomain() {
        return domain;
    }

    public Set<String> getGroups() {
        return groups;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Set<String> getFlags() {
        return flags;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public UserDataParts[] getFetchParameters() {
        return fetchParameters;
    }
}
