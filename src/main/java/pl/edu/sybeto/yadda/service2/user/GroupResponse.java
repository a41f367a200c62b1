package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.user.model.Group;

/**
 * Response wrapping a single group; the payload is null when the catalog found none.
 */
public class GroupResponse extends GenericResponse {

    private static final long serialVersionUID = 1328320887535867595L;

    final Group group;

    public GroupResponse(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
