/*
 * Checked exception raised when an annotation id is already taken, and
 * AnnotationService.addAnnotation declares it. It records that id for getId. Every constructor
 * takes the id first, and the id-only form leaves the message and cause null.
 */
package pl.edu.sybeto.yadda.service2.annotation;

public class AnnotationWithThisIdAlreadyExistException extends Exception {

    String id;
    
    public AnnotationWithThisIdAlreadyExistException(String id, Throwable cause) {
        super(cause);
        this.id = id;
    }

    public AnnotationWithThisIdAlreadyExistException(String id, String message, Throwable cause) {
        super(message, cause);
        this.id = id;
    }

    public AnnotationWithThisIdAlreadyExistException(String id, String message) {
        super(message);
        this.id = id;
    }

    public AnnotationWithThisIdAlreadyExistException(String id) {
        this.id  = id;
    }

    public String getId() {
        return id;
    }
    
    
    
}
