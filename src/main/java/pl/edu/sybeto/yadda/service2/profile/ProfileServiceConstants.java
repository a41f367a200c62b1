package pl.edu.sybeto.yadda.service2.profile;

/**
 * Constants used by services which implements  {@link ProfileService} interface.
 * 
 * 
 */
public abstract class ProfileServiceConstants {
    
    /**
     * Import/export type - xml
     */
    public final static String XML_EXPORT_IMPORT_TYPE                      = "XML_EXPORT_IMPORT_TYPE";
    
}
