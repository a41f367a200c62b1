/*
 * Checked exception carrying a message, declared by UserCatalog.importEntity.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class ImportException extends Exception {

    private static final long serialVersionUID = 236796226454L;

    public ImportException(String message) {
        super(message);
    }
}
