/*
 * Asks for the groups of one domain within a window given by firstResult and maxResults, which are
 * stored as given without range checks. Unlike FetchGroupUsersRequest, it has no UserDataParts
 * array.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;

/**
 * Request for a page of the groups of a domain.
 */
public class ListGroupsRequest extends GenericRequest {

    private static final long serialVersionUID = 5182513832886728665L;

    final String domain;

    final int firstResult;

    final int maxResults;

    public ListGroupsRequest(String domain, int firstResult, int maxResults) {
        this.domain = domain;
        this.firstResult = firstResult;
        this.maxResults = maxResults;
    }

    public String getDomain() {
        return domain;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public int getMaxResults() {
        return maxResults;
    }
}
