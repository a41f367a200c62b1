/*
 * Checked exception carrying a message, declared by fetchChildGroups, fetchGroupUsers,
 * updateGroup, deleteGroup and every assignment method.
 */
package pl.edu.sybeto.yadda.service2.user.exception;

public class GroupNotFoundException extends Exception {

    private static final long serialVersionUID = 82031690015240L;

    public GroupNotFoundException(String message) {
        super(message);
    }
}
