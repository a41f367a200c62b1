/*
 * Carries a set of catalog groups on success. The error constructor leaves the groups null, so the
 * error must be checked before getGroups is read, as ResponseErrorCheckingModule does.
 */
package pl.edu.sybeto.yadda.service2.user;

import java.util.Set;

import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.YaddaError;
import pl.edu.sybeto.yadda.service2.user.model.Group;

/**
 * Response carrying a set of groups.
 */
public class GroupSetResponse extends GenericResponse {

    private static final long serialVersionUID = 670576685538020777L;

    final Set<Group> groups;

    public GroupSetResponse(Set<Group> groups) {
        this.groups = groups;
    }

    /**
     * Creates erroneous response.
     */
    public GroupSetResponse(YaddaError error) {
        super(error);
        // A final field must be assigned on every constructor path, hence this explicit null.
        this.groups = null;
    }

    public Set<Group> getGroups() {
        return groups;
    }
}
