package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;

/**
 * Request to put a group under a parent group, or to take it out.
 */
public class GroupAssignmentRequest extends GenericRequest {

    private static final long serialVersionUID = 8842514861359412280L;

    final GroupName group;

    final GroupName parent;

    public GroupAssignmentRequest(GroupName group, GroupName parent) {
        this.group = group;
        this.parent = parent;
    }

    public GroupName getGroup() {
        return group;
    }

    public GroupName getParent() {
        return parent;
    }
}
