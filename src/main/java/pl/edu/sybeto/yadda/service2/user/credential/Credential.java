/*
 * Base of the credential types. Each instance holds its own id, the id of the user it belongs to
 * and a status, all set through setters, and subclasses such as LoginPasswordCredential add the
 * secret.
 */
package pl.edu.sybeto.yadda.service2.user.credential;

import java.io.Serializable;

/**
 * A credential of one user.
 */
public abstract class Credential implements Serializable {

    private static final long serialVersionUID = -6936658590662394442L;

    /**
     * ACTIVE is the only status. A new credential keeps a null status until setStatus is called.
     */
    public enum STATUS {
        ACTIVE
    }

    private String id;

    private String userId;

    private STATUS status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
