/*
 * Checked exception carrying a message, declared by UserCatalog.addGroup when a group is added.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class GroupExistsException extends Exception {

    private static final long serialVersionUID = 2643871493830L;

    public GroupExistsException(String message) {
        super(message);
    }
}
