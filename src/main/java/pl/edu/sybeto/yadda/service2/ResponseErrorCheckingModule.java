package pl.edu.sybeto.yadda.service2;

/**
 * Turns the error of a response back into the exception a client method declares.
 */
public class ResponseErrorCheckingModule {

    /**
     * Throws the error's exception when it is an instance of exceptionClass, else returns the
     * response unchanged.
     */
    public static <T extends GenericResponse, E extends Exception> T check(T response, Class<E> exceptionClass) throws E {
        YaddaError error = response.getError();
        if (error != null && exceptionClass.isInstance(error.getException())) {
            throw exceptionClass.cast(error.getException());
        }
        return response;
    }

    /**
     * Any error left on the response becomes an unchecked exception, else the response is
     * returned unchanged.
     */
    public static <T extends GenericResponse> T checkOther(T response) {
        YaddaError error = response.getError();
        if (error != null) {
            throw new RuntimeException(error.getCode() + ": " + error.getMessage(), error.getException());
        }
        return response;
    }
}
