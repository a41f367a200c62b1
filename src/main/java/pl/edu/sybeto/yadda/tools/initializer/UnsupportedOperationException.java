package pl.edu.sybeto.yadda.tools.initializer;

/**
 * Checked failure of an operation that is not implemented.
 */
public class UnsupportedOperationException extends Exception {

    private static final long serialVersionUID = -1407372574186425418L;

    public UnsupportedOperationException() {
    }

    public UnsupportedOperationException(String message) {
        super(message);
    }
}
