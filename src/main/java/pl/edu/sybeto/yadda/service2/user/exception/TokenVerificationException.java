/*
 * Checked exception carrying a message, declared by UserCatalog.verifyToken.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class TokenVerificationException extends Exception {

    private static final long serialVersionUID = 85171468725713L;

    public TokenVerificationException(String message) {
        super(message);
    }
}
