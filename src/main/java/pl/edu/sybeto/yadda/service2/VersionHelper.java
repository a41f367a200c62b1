package pl.edu.sybeto.yadda.service2;

/**
 * Holds the version of the service API that services report to their clients.
 */
public class VersionHelper {

    public static final String API_VERSION = "1.0.0";

    public static String currentAPIVersion() {
        return API_VERSION;
    }
}
