/*
 * An immutable triple of code, message and caught throwable. ResponseErrorCheckingModule.check
 * rethrows the throwable when it matches the declared class, and checkOther otherwise wraps the
 * code, message and throwable in a RuntimeException.
 */
package pl.edu.sybeto.yadda.service2;

import java.io.Serializable;

/**
 * Error carried by a response in place of the exception the service caught.
 */
public class YaddaError implements Serializable {

    private static final long serialVersionUID = -4939472396146356373L;

    private final String code;

    private final String message;

    /**
     * It is kept as a Throwable so that it can be tested against any exception class.
     */
    private final Throwable exception;

    public YaddaError(String code, String message, Throwable exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }
}
