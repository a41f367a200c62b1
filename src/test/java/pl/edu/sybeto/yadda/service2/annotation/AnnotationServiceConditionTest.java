/*
 * Checks the type rule of the condition constructor. A TAG condition refuses an explicit type but
 * accepts null, a CREATION_DATE condition keeps the type it is given, and the two-argument
 * constructor is used for TAG.
 */
package pl.edu.sybeto.yadda.service2.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import pl.edu.sybeto.yadda.service2.annotation.AnnotationServiceCondition.ON_WHAT;
import pl.edu.sybeto.yadda.service2.annotation.AnnotationServiceCondition.TYPE;

public class AnnotationServiceConditionTest {

    @Test
    public void tagConditionTakesNoType() {
        assertThrows(IllegalArgumentException.class, () -> new AnnotationServiceCondition(ON_WHAT.TAG, "t", TYPE.EQUAL));
        assertNull(new AnnotationServiceCondition(ON_WHAT.TAG, "t", null).getType());
        assertEquals(TYPE.GT, new AnnotationServiceCondition(ON_WHAT.CREATION_DATE, "2020", TYPE.GT).getType());
        assertEquals(TYPE.EQUAL, new AnnotationServiceCondition(ON_WHAT.TAG, "t").getType());
    }
}
