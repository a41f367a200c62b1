/*
 * Checked exception for a user profile import that failed, and ProfileService.importUserProfile
 * declares it. The constructors forward an optional message and cause to Exception. The fixed
 * serialVersionUID keeps its serialized form from depending on a computed value.
 */
package pl.edu.sybeto.yadda.service2.profile.exception;

/**
 * 
 * Exception thrown when user profile cannot be imported
 * 
 * 
 */
public class UserProfileImportException extends Exception {

    private static final long serialVersionUID = 7116458338256726392L;

    public UserProfileImportException() {
        
    }
    public UserProfileImportException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserProfileImportException(String message) {
        super(message);
    }

    public UserProfileImportException(Throwable cause) {
        super(cause);
    }
    
    
    
}
