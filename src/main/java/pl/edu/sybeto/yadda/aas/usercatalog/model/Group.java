package pl.edu.sybeto.yadda.aas.usercatalog.model;

import java.io.Serializable;
import java.util.Set;

/**
 * A group as the gateways see it: its name and the roles it grants.
 */
public class Group implements Serializable {

    private static final long serialVersionUID = 8127372000359932117L;

    private String name;

    private Set<String> roles;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }
}
