/*
 * Checked exception that names the user whose profile was missing, and
 * ProfileService.addProfilePart declares it. getUserId returns that id. Every constructor needs
 * the user id, followed by a message, a cause, both or neither.
 */
package pl.edu.sybeto.yadda.service2.profile.exception;

public class UserProfileNotFoundException extends Exception {

    private static final long serialVersionUID = 778041395622866070L;

    private String userId;
    
    public String getUserId() {
        return userId;
    }

    public UserProfileNotFoundException(String userId) {
        this.userId = userId;
    }

    public UserProfileNotFoundException(String userId, String message) {
        super(message);
        this.userId = userId;
    }

    public UserProfileNotFoundException(String userId, Throwable cause) {
        super(cause);
        this.userId = userId;
    }

    public UserProfileNotFoundException(String userId, String message, Throwable cause) {
        super(message, cause);
        this.userId = userId;
    }
}
