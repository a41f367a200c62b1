package pl.edu.sybeto.yadda.service2;

import java.io.Serializable;

/**
 * Base of every service response; the error is null when the call succeeded.
 */
public class GenericResponse implements Serializable {

    private static final long serialVersionUID = 6309170405942447519L;

    private final YaddaError error;

    public GenericResponse() {
        this.error = null;
    }

    /**
     * Creates erroneous response.
     */
    public GenericResponse(YaddaError error) {
        this.error = error;
    }

    public YaddaError getError() {
        return error;
    }
}
