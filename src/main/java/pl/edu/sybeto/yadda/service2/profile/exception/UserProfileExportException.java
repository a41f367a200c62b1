/*
 * Checked exception for a user profile export that failed, and ProfileService.exportUserProfile
 * declares it. Its four constructors just pass an optional message and cause on to Exception.
 */
package pl.edu.sybeto.yadda.service2.profile.exception;

/**
 * 
 * Exception thrown when user profile cannot be exported
 * 
 * 
 */
public class UserProfileExportException extends Exception {

    private static final long serialVersionUID = -9019844943007050520L;

    public UserProfileExportException() {
        
    }
    public UserProfileExportException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserProfileExportException(String message) {
        super(message);
    }

    public UserProfileExportException(Throwable cause) {
        super(cause);
    }
}
