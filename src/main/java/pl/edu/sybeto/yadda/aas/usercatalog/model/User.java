package pl.edu.sybeto.yadda.aas.usercatalog.model;

import java.io.Serializable;
import java.util.Set;

/**
 * A user as the gateways see it: its login, its password and the names of its groups.
 */
public class User implements Serializable {

    private static final long serialVersionUID = -3037458223004962717L;

    private String name;

    private String password;

    private Set<String> groups;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Set<String> getGroups() {
        return groups;
    }

    public void setGroups(Set<String> groups) {
        this.groups = groups;
    }
}
