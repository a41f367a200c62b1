/*
 * Checked exception carrying a message, declared by addUser and addGroup of UserCatalog.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class DomainNotSupportedException extends Exception {

    private static final long serialVersionUID = 16209100294344L;

    public DomainNotSupportedException(String message) {
        super(message);
    }
}
