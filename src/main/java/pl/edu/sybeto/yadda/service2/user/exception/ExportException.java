/*
 * Checked exception carrying a message, declared by UserCatalog.exportEntity.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class ExportException extends Exception {

    private static final long serialVersionUID = 205512094325153L;

    public ExportException(String message) {
        super(message);
    }
}
