/*
 * Carries the arguments of one user lookup: an identifier, a domain and the parts of the user data
 * to fetch, each read back unchanged through a getter.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.UserData.UserDataParts;

/**
 * Request for one user by id or identifier within a domain.
 */
public class LoadUserRequest extends GenericRequest {

    private static final long serialVersionUID = 5315389816265151663L;

    final String identifier;

    final String domain;

    final UserDataParts[] fetchParameters;

    /**
     * The varargs parts are stored as the array received, which is empty when none are given, and
     * getFetchParameters returns that same array.
     */
    public LoadUserRequest(String identifier, String domain, UserDataParts... fetchParameters) {
        this.identifier = identifier;
        this.domain = domain;
        this.fetchParameters = fetchParameters;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getDomain() {
        return domain;
    }

    public UserDataParts[] getFetchParameters() {
        return fetchParameters;
    }
}
