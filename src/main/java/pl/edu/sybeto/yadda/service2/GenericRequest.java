package pl.edu.sybeto.yadda.service2;

import java.io.Serializable;

/**
 * Base of every service request; a plain GenericRequest carries no parameters.
 */
public class GenericRequest implements Serializable {

    private static final long serialVersionUID = -2461578154733880744L;
}
