/*
 * Checked exception carrying a message, declared by searchUsers, listUsers and listGroups of
 * UserCatalog.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class DomainNotSpecifiedException extends Exception {

    private static final long serialVersionUID = 2483187738608L;

    public DomainNotSpecifiedException(String message) {
        super(message);
    }
}
