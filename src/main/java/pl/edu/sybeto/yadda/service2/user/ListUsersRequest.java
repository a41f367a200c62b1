/*
 * Asks for users by a list of ids within one domain, along with an array of UserDataParts. The ids
 * list is kept by reference, so later changes the caller makes to it show through. Calling with no
 * parts gives an empty array, not null.
 */
package pl.edu.sybeto.yadda.service2.user;

import java.util.List;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.UserData.UserDataParts;

/**
 * Request for the users of the given ids within a domain.
 */
public class ListUsersRequest extends GenericRequest {

    private static final long serialVersionUID = 645198181100374566L;

    final List<String> ids;

    final String domain;

    final UserDataParts[] fetchParameters;

    public ListUsersRequest(List<String> ids, String domain, UserDataParts... fetchParameters) {
        this.ids = ids;
        this.domain = domain;
        this.fetchParameters = fetchParameters;
    }

    public List<String> getIds() {
        return ids;
    }

    public String getDomain() {
        return domain;
    }

    public UserDataParts[] getFetchParameters() {
        return fetchParameters;
    }
}
