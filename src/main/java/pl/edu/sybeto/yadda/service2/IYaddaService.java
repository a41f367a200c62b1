/*
 * getFeatures answers a GetFeaturesRequest, and getVersionResponse answers any GenericRequest with
 * a GetVersionResponse.
 */
package pl.edu.sybeto.yadda.service2;

/**
 * Operations every request/response service offers.
 */
public interface IYaddaService {

    public GetFeaturesResponse getFeatures(GetFeaturesRequest request);

    public GetVersionResponse getVersionResponse(GenericRequest request);
}
