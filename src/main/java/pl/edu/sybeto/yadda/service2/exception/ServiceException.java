/*
 * A checked exception with an optional code. Only the two-argument constructor sets the code, so
 * getCode returns null after the message-only or cause-only constructor.
 */
package pl.edu.sybeto.yadda.service2.exception;

/**
 * The one checked failure type of the gateways.
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = -3512264780125036683L;

    private String code;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
