/*
 * A mutable group record that pairs an id with a GroupName, which gives the group's domain and
 * name, and with the set of role names the group grants. All three fields start null and are set
 * through setters.
 */
package pl.edu.sybeto.yadda.service2.user.model;

import java.io.Serializable;
import java.util.Set;

/**
 * A group of the catalog and the roles it grants to its members.
 */
public class Group implements Serializable {

    private static final long serialVersionUID = 2982725287212327357L;

    private String id;

    private GroupName groupName;

    /**
     * The roles set is stored and returned by reference, so changes to the set a caller passed in
     * show through getRoles.
     */
    private Set<String> roles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GroupName getGroupName() {
        return groupName;
    }

    public void setGroupName(GroupName groupName) {
        this.groupName = groupName;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }
}
