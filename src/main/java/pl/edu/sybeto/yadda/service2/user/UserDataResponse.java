/*
 * Carries either one UserData or, through the error constructor, a YaddaError with userData left
 * null.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.YaddaError;
import pl.edu.sybeto.yadda.service2.user.model.UserData;

public class UserDataResponse extends GenericResponse {

    private static final long serialVersionUID = -8217461039036947377L;

    final UserData userData;

    public UserDataResponse(UserData userData) {
        this.userData = userData;
    }

    /**
     * Creates erroneous response.
     */
    public UserDataResponse(YaddaError error) {
        super(error);
        this.userData = null;
    }

    public UserData getUserData() {
        return userData;
    }
}
