/*
 * Checked exception carrying a message, declared by UserCatalog.assignGroup when a group is linked
 * to a parent.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class GroupAssigmentException extends Exception {

    private static final long serialVersionUID = 6913205817423L;

    public GroupAssigmentException(String message) {
        super(message);
    }
}
