package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;

/**
 * Request to delete a group, with its child groups when cascade is set.
 */
public class DeleteGroupRequest extends GenericRequest {

    private static final long serialVersionUID = 892723338049442008L;

    final GroupName groupName;

    final boolean cascade;

    public DeleteGroupRequest(GroupName groupName, boolean cascade) {
        this.groupName = groupName;
        this.cascade = cascade;
    }

    public GroupName getGroupName() {
        return groupName;
    }

    public boolean isCascade() {
        return cascade;
    }
}
