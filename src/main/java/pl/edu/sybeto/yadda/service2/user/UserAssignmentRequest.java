package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;

/**
 * Request to put a user into a group, or to take it out.
 */
public class UserAssignmentRequest extends GenericRequest {

    private static final long serialVersionUID = 3741603982383516983L;

    final String userId;

    final GroupName group;

    public UserAssignmentRequest(String userId, GroupName group) {
        this.userId = userId;
        this.group = group;
    }

    public String getUserId() {
        return userId;
    }

    public GroupName getGroup() {
        return group;
    }
}
