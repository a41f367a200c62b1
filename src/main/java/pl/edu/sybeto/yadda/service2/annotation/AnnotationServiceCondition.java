/*
 * Describes one search condition for listing annotations: the field to test (ON_WHAT), the value
 * as a string and the comparison (TYPE), which defaults to EQUAL.
 */
package pl.edu.sybeto.yadda.service2.annotation;

import java.io.Serializable;

/**
 * Search conditions (sufficients) for the service/dao
 * 
 */
public class AnnotationServiceCondition implements Serializable {
    
    
    ON_WHAT what;

    String value;
    
    
    public enum ON_WHAT {
        STATE, VISIBILITY, TYPE, TAG, CREATION_DATE, CREATION_USER, TARGET, TOP_TARGET, MODIFICATION_USER, MODIFICATION_DATE, CHANGE_REASON 
    }
    
    
    public enum TYPE {
        EQUAL, LT, GT, NOT_EQUAL
    }
    
    TYPE type = TYPE.EQUAL;

    public AnnotationServiceCondition(ON_WHAT what, String value) {
        this.what = what;
        this.value = value;
    }
    
    /**
     * A TAG condition with any non-null type throws IllegalArgumentException. A null type is
     * accepted for any field and replaces the EQUAL default with null. The two-argument
     * constructor keeps EQUAL for every field, TAG included.
     */
    public AnnotationServiceCondition(ON_WHAT what, String value, TYPE type) {
        if(what == ON_WHAT.TAG && type != null)
            throw new IllegalArgumentException("tags always do in list condition");
        this.what = what;
        this.value = value;
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    
    
    public String getValue() {
        return value;
    }
    

    public ON_WHAT getWhat() {
        return what;
    }
    
    
}
