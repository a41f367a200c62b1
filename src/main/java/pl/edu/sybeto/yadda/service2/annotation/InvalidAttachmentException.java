/*
 * Checked exception for an attachment id that could not be used, and it keeps the id for getId.
 * AnnotationService.deleteAttachment declares it. The constructors differ only in whether a
 * message and a cause are passed on to Exception.
 */
package pl.edu.sybeto.yadda.service2.annotation;

public class InvalidAttachmentException extends Exception {
    
    String id;
    
    public InvalidAttachmentException(String id, Throwable cause) {
        super(cause);
        this.id = id;
    }

    public InvalidAttachmentException(String id, String message, Throwable cause) {
        super(message, cause);
        this.id = id;
    }

    public InvalidAttachmentException(String id, String message) {
        super(message);
        this.id = id;
    }

    public InvalidAttachmentException(String id) {
        this.id  = id;
    }

    public String getId() {
        return id;
    }

    
}
