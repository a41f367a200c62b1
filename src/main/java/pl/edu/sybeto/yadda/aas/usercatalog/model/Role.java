/*
 * An immutable value holding one role's name, which the catalog facade returns when it browses or
 * loads roles.
 */
package pl.edu.sybeto.yadda.aas.usercatalog.model;

import java.io.Serializable;

/**
 * A security role, known by its name.
 */
public class Role implements Serializable {

    private static final long serialVersionUID = -7734316950931458046L;

    private final String name;

    public Role(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
