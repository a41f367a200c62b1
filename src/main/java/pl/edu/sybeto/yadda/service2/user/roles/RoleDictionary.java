package pl.edu.sybeto.yadda.service2.user.roles;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A role dictionary held in memory: a set of role names and a read-only flag, both set through
 * setters. The flag is only reported; the gateways check it before any change.
 */
public class RoleDictionary implements IRoleDictionary {

    protected Set<String> roles = new LinkedHashSet<String>();

    protected boolean readOnly = false;

    @Override
    public Set<String> getRoles() {
        return roles;
    }

    @Override
    public boolean containsRole(String role) {
        return roles.contains(role);
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public void addRole(String role) {
        roles.add(role);
    }

    @Override
    public void removeRole(String role) {
        roles.remove(role);
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
