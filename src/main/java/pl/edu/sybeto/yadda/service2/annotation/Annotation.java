package pl.edu.sybeto.yadda.service2.annotation;

import java.io.Serializable;

/**
 * An annotation node, see {@link AnnotationService}.
 */
public interface Annotation extends Serializable {
}
