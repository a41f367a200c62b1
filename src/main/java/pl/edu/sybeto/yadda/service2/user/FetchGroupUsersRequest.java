/*
 * Stores a group name, a first-result offset and a maximum count as given, with no range checks.
 * It also stores an array of UserDataParts. Calling the varargs constructor with no parts gives an
 * empty array, while passing an explicit null leaves the array null.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.GroupName;
import pl.edu.sybeto.yadda.service2.user.model.UserData.UserDataParts;

/**
 * Request for a page of a group's members.
 */
public class FetchGroupUsersRequest extends GenericRequest {

    private static final long serialVersionUID = 3956957380441106266L;

    final GroupName groupName;

    final int firstResult;

    final int maxResults;

    final UserDataParts[] fetchParameters;

    public FetchGroupUsersRequest(GroupName groupName, int firstResult, int maxResults, UserDataParts... fetchParameters) {
        this.groupName = groupName;
        this.firstResult = firstResult;
        this.maxResults = maxResults;
        this.fetchParameters = fetchParameters;
    }

    public GroupName getGroupName() {
        return groupName;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public UserDataParts[] getFetchParameters() {
        return fetchParameters;
    }
}
