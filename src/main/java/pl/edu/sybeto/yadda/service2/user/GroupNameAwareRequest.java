/*
 * Names a group by a GroupName, which pairs a domain with a name as UserCatalogGatewayHelper
 * builds it. The value is fixed at construction and stored as given.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;

/**
 * Request naming a group.
 */
public class GroupNameAwareRequest extends GenericRequest {

    private static final long serialVersionUID = 2080241222855773941L;

    final GroupName groupName;

    public GroupNameAwareRequest(GroupName groupName) {
        this.groupName = groupName;
    }

    public GroupName getGroupName() {
        return groupName;
    }
}
