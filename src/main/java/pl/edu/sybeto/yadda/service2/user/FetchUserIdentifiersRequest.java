/*
 * Holds a user id and a namespace in final package-private fields that are fixed at construction.
 * Null values are stored as given, with no checks.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;

/**
 * Request for the identifiers of a user in a namespace.
 */
public class FetchUserIdentifiersRequest extends GenericRequest {

    private static final long serialVersionUID = 2319724388333390735L;

    final String userId;

    final String namespace;

    public FetchUserIdentifiersRequest(String userId, String namespace) {
        this.userId = userId;
        this.namespace = namespace;
    }

    public String getUserId() {
        return userId;
    }

    public String getNamespace() {
        return namespace;
    }
}
