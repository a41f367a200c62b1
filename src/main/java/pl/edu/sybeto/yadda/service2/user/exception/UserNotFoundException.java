/*
 * Checked exception carrying a message, declared by UserCatalog's user update and delete,
 * credential add and update, and membership methods.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class UserNotFoundException extends Exception {

    private static final long serialVersionUID = 83461060315230L;

    public UserNotFoundException(String message) {
        super(message);
    }
}
