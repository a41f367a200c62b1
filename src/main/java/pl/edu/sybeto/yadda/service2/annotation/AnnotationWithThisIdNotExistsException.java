/*
 * Checked exception that names, through getId, an annotation id that could not be found. The
 * AnnotationService update and attachment operations declare it. Each constructor stores the id,
 * and the id-only form leaves the message and cause unset.
 */
package pl.edu.sybeto.yadda.service2.annotation;

public class AnnotationWithThisIdNotExistsException  extends Exception {

    String id;
    
    public AnnotationWithThisIdNotExistsException(String id, Throwable cause) {
        super(cause);
        this.id = id;
    }

    public AnnotationWithThisIdNotExistsException(String id, String message, Throwable cause) {
        super(message, cause);
        this.id = id;
    }

    public AnnotationWithThisIdNotExistsException(String id, String message) {
        super(message);
        this.id = id;
    }

    public AnnotationWithThisIdNotExistsException(String id) {
        this.id  = id;
    }

    public String getId() {
        return id;
    }
    
}
