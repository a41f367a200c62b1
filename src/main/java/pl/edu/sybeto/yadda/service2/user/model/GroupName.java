/*
 * An unchangeable pair of domain and name that keys a group. Its value equality and matching hash
 * code let it serve in sets and as a map key, as UserData.directGroups does.
 */
package pl.edu.sybeto.yadda.service2.user.model;

import java.io.Serializable;

/**
 * Name of a group, unique within its domain.
 */
public class GroupName implements Serializable {

    private static final long serialVersionUID = -5387262563442170541L;

    private final String domain;

    private final String name;

    public GroupName(String domain, String name) {
        this.domain = domain;
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    /**
     * Either part may be null. Two names are equal only when both parts match, with null matching
     * null.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GroupName)) {
            return false;
        }
        GroupName other = (GroupName) obj;
        return (domain == null ? other.domain == null : domain.equals(other.domain))
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Combines the hashes of both parts, counting a null part as zero, so that equal names
        // always hash alike.
        return 31 * (domain == null ? 0 : domain.hashCode()) + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        // Joins the parts with a colon, so YADDA and staff give YADDA:staff, and a null part
        // prints as null.
        return domain + ":" + name;
    }
}
