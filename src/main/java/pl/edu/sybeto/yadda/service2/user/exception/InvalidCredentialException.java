/*
 * Checked exception carrying a message, declared by addCredential and updateCredential of
 * UserCatalog.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class InvalidCredentialException extends Exception {

    private static final long serialVersionUID = 104301232516139L;

    public InvalidCredentialException(String message) {
        super(message);
    }
}
