package pl.edu.sybeto.yadda.service2.user.token;

import java.io.Serializable;

/**
 * A token given by a sign-in service, verified by the catalog.
 */
public interface SecurityToken extends Serializable {
}
