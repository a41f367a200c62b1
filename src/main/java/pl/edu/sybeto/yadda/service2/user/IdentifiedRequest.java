/*
 * Holds a single id string that is fixed at construction; unlike IdentifiedDomainAwareRequest, it
 * carries no domain.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;

/**
 * Request naming an object by its id.
 */
public class IdentifiedRequest extends GenericRequest {

    private static final long serialVersionUID = 5475270654777870840L;

    final String id;

    public IdentifiedRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
