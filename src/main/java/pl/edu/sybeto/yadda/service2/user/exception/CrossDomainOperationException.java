/*
 * Checked exception carrying a message, declared by UserCatalog's user and group assignment
 * methods.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class CrossDomainOperationException extends Exception {

    private static final long serialVersionUID = 15141158929298L;

    public CrossDomainOperationException(String message) {
        super(message);
    }
}
