package pl.edu.sybeto.yadda.service2.user.model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import pl.edu.sybeto.yadda.service2.user.credential.Credential;

/**
 * A user together with its credentials and the groups it belongs to directly.
 */
public class UserData implements Serializable {

    private static final long serialVersionUID = 7250771914853302433L;

    /**
     * Parts of the user data that a lookup fetches beside the user record.
     */
    public enum UserDataParts {
        ALL, SENSITIVE_DATA, SAFE_SENSITIVE_DATA
    }

    private User user;

    private List<Credential> credentials;

    private Set<GroupName> directGroups;

    /**
     * The id of the user record.
     */
    public String getId() {
        return user.getId();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Credential> getCredentials() {
        return credentials;
    }

    public void setCredentials(List<Credential> credentials) {
        this.credentials = credentials;
    }

    public Set<GroupName> getDirectGroups() {
        return directGroups;
    }

    public void setDirectGroups(Set<GroupName> directGroups) {
        this.directGroups = directGroups;
    }
}
