/*
 * Wraps one security token as a request, matching the single argument of UserCatalog.verifyToken,
 * which answers with the id of the token's user.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.token.SecurityToken;

/**
 * Request to verify a security token.
 */
public class SecurityTokenRequest extends GenericRequest {

    private static final long serialVersionUID = 5916497446257569881L;

    final SecurityToken token;

    public SecurityTokenRequest(SecurityToken token) {
        this.token = token;
    }

    public SecurityToken getToken() {
        return token;
    }
}
