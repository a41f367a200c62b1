/*
 * A success-only response carrying a set of feature names; the implicit super() call leaves the
 * inherited error null.
 */
package pl.edu.sybeto.yadda.service2;

import java.util.Set;

public class GetFeaturesResponse extends GenericResponse {

    private static final long serialVersionUID = -1806424733563592546L;

    private final Set<String> features;

    public GetFeaturesResponse(Set<String> features) {
        this.features = features;
    }

    public Set<String> getFeatures() {
        return features;
    }
}
