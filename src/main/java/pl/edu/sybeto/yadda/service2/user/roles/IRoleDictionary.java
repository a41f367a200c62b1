package pl.edu.sybeto.yadda.service2.user.roles;

import java.util.Set;

/**
 * The security roles known to the system.
 */
public interface IRoleDictionary {

    public Set<String> getRoles();

    public boolean containsRole(String role);

    public boolean isReadOnly();

    public void addRole(String role);

    public void removeRole(String role);
}
