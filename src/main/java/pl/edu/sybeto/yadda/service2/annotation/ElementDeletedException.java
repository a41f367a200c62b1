/*
 * Checked exception carrying the id of an element reported as deleted, which getId returns. Its
 * constructors mirror those of Exception, each with the id as an extra first argument.
 */
package pl.edu.sybeto.yadda.service2.annotation;

public class ElementDeletedException  extends Exception {

    String id;
    
    public ElementDeletedException(String id, Throwable cause) {
        super(cause);
        this.id = id;
    }

    public ElementDeletedException(String id, String message, Throwable cause) {
        super(message, cause);
        this.id = id;
    }

    public ElementDeletedException(String id, String message) {
        super(message);
        this.id = id;
    }

    public ElementDeletedException(String id) {
        this.id  = id;
    }

    public String getId() {
        return id;
    }
    
}
