/*
 * Has two constructors: one takes an id for success, and one takes a YaddaError and leaves the id
 * null. The error must therefore be checked before the id is used.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.YaddaError;

/**
 * Response carrying the id of an object.
 */
public class IdentifiedResponse extends GenericResponse {

    private static final long serialVersionUID = 5477197318101497525L;

    final String id;

    public IdentifiedResponse(String id) {
        this.id = id;
    }

    /**
     * Creates erroneous response.
     */
    public IdentifiedResponse(YaddaError error) {
        super(error);
        this.id = null;
    }

    public String getId() {
        return id;
    }
}
