/*
 * Checked exception carrying a message, declared by UserCatalog.addUser when a user is added.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class UserExistsException extends Exception {

    private static final long serialVersionUID = 279071194818860L;

    public UserExistsException(String message) {
        super(message);
    }
}
