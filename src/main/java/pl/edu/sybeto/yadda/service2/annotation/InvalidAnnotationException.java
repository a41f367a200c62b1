/*
 * Checked exception for an annotation structure that was rejected, and it keeps the related id for
 * getId. The id field has package access and is set once by whichever constructor is used. The
 * id-only form carries no message or cause.
 */
package pl.edu.sybeto.yadda.service2.annotation;

public class InvalidAnnotationException extends Exception {

    String id;
    
    public InvalidAnnotationException(String id, Throwable cause) {
        super(cause);
        this.id = id;
    }

    public InvalidAnnotationException(String id, String message, Throwable cause) {
        super(message, cause);
        this.id = id;
    }

    public InvalidAnnotationException(String id, String message) {
        super(message);
        this.id = id;
    }

    public InvalidAnnotationException(String id) {
        this.id  = id;
    }

    public String getId() {
        return id;
    }
    
}
