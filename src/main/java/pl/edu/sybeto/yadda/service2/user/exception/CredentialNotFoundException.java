/*
 * Checked exception carrying a message, declared by updateCredential and deleteCredential of
 * UserCatalog.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class CredentialNotFoundException extends Exception {

    private static final long serialVersionUID = 271661958629361L;

    public CredentialNotFoundException(String message) {
        super(message);
    }
}
