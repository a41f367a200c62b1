/*
 * Holds one service2 catalog Group, not the gateway Group, in a final field.
 * UserCatalogGatewayHelper builds that type from a gateway group and a domain.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.Group;

/**
 * Request carrying one group.
 */
public class GroupAwareRequest extends GenericRequest {

    private static final long serialVersionUID = 7674918311415852851L;

    final Group group;

    public GroupAwareRequest(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
