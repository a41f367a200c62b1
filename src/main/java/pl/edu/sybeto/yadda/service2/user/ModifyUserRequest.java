package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.model.User;

/**
 * Request carrying a user record to add or update.
 */
public class ModifyUserRequest extends GenericRequest {

    private static final long serialVersionUID = 968196408185819179L;

    final User user;

    public ModifyUserRequest(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
