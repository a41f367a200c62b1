/*
 * Carries a list of UserData back from a call. In its error form it holds a YaddaError and a null
 * list, so a reader checks for the error before using the list.
 */
package pl.edu.sybeto.yadda.service2.user;

import java.util.List;

import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.YaddaError;
import pl.edu.sybeto.yadda.service2.user.model.UserData;

/**
 * Response carrying a list of UserData.
 */
public class UserDataListResponse extends GenericResponse {

    private static final long serialVersionUID = 5234327459162675120L;

    final List<UserData> userDataList;

    public UserDataListResponse(List<UserData> userDataList) {
        this.userDataList = userDataList;
    }

    /**
     * Creates erroneous response.
     */
    public UserDataListResponse(YaddaError error) {
        // Hands the error to GenericResponse and leaves the list null rather than empty.
        super(error);
        this.userDataList = null;
    }

    public List<UserData> getUserDataList() {
        return userDataList;
    }
}
