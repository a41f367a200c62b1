/*
 * A success-only response carrying a version string; the implicit super() call leaves the
 * inherited error null.
 */
package pl.edu.sybeto.yadda.service2;

public class GetVersionResponse extends GenericResponse {

    private static final long serialVersionUID = 4581694035118829453L;

    private final String version;

    public GetVersionResponse(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
