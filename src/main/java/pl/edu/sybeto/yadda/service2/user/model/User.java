package pl.edu.sybeto.yadda.service2.user.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A user record of the catalog: its internal id, its domain, its logins and external ids in
 * order, and free attributes.
 */
public class User implements Serializable {

    private static final long serialVersionUID = -1160862447617035154L;

    private String id;

    private String domain;

    private List<String> identifiers;

    private Map<String, String> attributes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<String> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(List<String> identifiers) {
        this.identifiers = identifiers;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
