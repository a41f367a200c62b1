/*
 * A request with no parameters that is passed to IYaddaService.getFeatures.
 */
package pl.edu.sybeto.yadda.service2;

public class GetFeaturesRequest extends GenericRequest {

    private static final long serialVersionUID = 2417915476350447025L;
}
