/*
 * Pairs a string with a domain; both fields are final and stored as given. The string may be an id
 * or an identifier, and this class does not record which one it is.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;

/**
 * Request naming a user by id or identifier within a domain.
 */
public class IdentifiedDomainAwareRequest extends GenericRequest {

    private static final long serialVersionUID = 8490539026135319669L;

    final String identifier;

    final String domain;

    public IdentifiedDomainAwareRequest(String identifier, String domain) {
        this.identifier = identifier;
        this.domain = domain;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getDomain() {
        return domain;
    }
}
