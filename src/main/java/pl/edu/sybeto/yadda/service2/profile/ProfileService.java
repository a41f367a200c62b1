package pl.edu.sybeto.yadda.service2.profile;

import java.util.Set;

import pl.edu.sybeto.yadda.service2.profile.exception.UserProfileExportException;
import pl.edu.sybeto.yadda.service2.profile.exception.UserProfileImportException;
import pl.edu.sybeto.yadda.service2.profile.exception.UserProfileNotFoundException;

/**
 * General profile service which allows to maintain all kinds of user profiles segments.
 * 
 */
public interface ProfileService {

    /*
     * User Profile methods
     */

    
    
    /**
     * 
     * Adds user profile to service if there is no such user.
     * 
     * @param userId
     * @return true when profile was added
     */
    boolean addUserProfile(String userId);

    
    /**
     * 
     * Deletes profile for a specified user.
     * 
     * @param userId
     */
    void removeUserProfile(String userId);

    /**
     * 
     * Retrieves user profile entry.
     * 
     * @param userId
     * 
     * @return UserProfile associated with the given id.
     */
    UserProfile getUserProfile(String userId);
    
    
    /*
     * ProfilePart methods
     */

    /**
     * 
     * Retrieves user profile part of specified type for given userId.
     * 
     * @param userId
     * @param typeStr - type of profile part
     * 
     * @return ProfilePart of given type, or null if profile part is not available
     */
    ProfilePart getProfilePart(String userId, String typeStr);

    
    /**
     * 
     * Returns type strings description of parts available for given {userId}.
     *  
     * @param userId
     * 
     * @return set of available profile part types for given user id 
     */
    Set<String> getPartTypes(String userId);
    
    /**
     * 
     * Adds new version of profile part.
     * 
     * @param userId
     * @param part - actual version of profile part (part of storage 'ontology')
     * 
     * @throws UserProfileNotFoundException
     */
    void addProfilePart(String userId, ProfilePart part) throws UserProfileNotFoundException;
    
    /**
     * 
     * Deletes profile part of given user.
     * 
     * @param userId
     * @param partType - type of profile part
     * 
     * @return true when profile part was removed
     */
    boolean removeProfilePart(String userId, String partType);
    
    
    /*
     * Export and import methods
     */
    
    /**
     * 
     * Imports user profile from a given string in given representation form.
     * 
     * @param userId
     * @param content
     * @param importType - represents type of serialization to import (see ProfileServiceConstants)
     * 
     * @throws UserProfileImportException
     */
    void importUserProfile(String userId, String content, String importType) throws UserProfileImportException;
    
    /**
     * 
     * Exports user profile to a string in a given representation form.
     * 
     * @param userId
     * @param exportType - represents type of serialization (see ProfileServiceConstants)
     * 
     * @return string representation of user profile in a given export type
     * 
     * @throws UserProfileExportException
     */
    String  exportUserProfile(String userId, String exportType) throws UserProfileExportException;

}
