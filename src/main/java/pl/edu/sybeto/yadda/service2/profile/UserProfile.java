/*
 * Serializable record of a user's profile: the user id and the set of available profile part
 * identifiers. The no-argument constructor starts with an empty HashSet. The two-argument
 * constructor and setAvailableParts keep the given set itself, so later changes to it, or to the
 * set that getAvailableParts returns, show up here. Either one can also leave the set null.
 */
package pl.edu.sybeto.yadda.service2.profile;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Representation of user profile object stored in ProfileService.
 * 
 * 
 */
public class UserProfile implements Serializable{
    
    private static final long serialVersionUID = 5485140448738262086L;

    /**
     * User identifier.
     */
    private String userId;
    
    /**
     * Available profile parts identifiers.
     */
    private Set<String>     availableParts = new HashSet<String>(0);

    public UserProfile() {
        
    }
    
    public UserProfile(String userId, Set<String> availableParts) {
        this.userId = userId;
        this.availableParts = availableParts;
    }
    
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Set<String> getAvailableParts() {
        return availableParts;
    }

    public void setAvailableParts(Set<String> availableParts) {
        this.availableParts = availableParts;
    }
    
    @Override
    public String toString() {
        // reflectionToString reads the instance fields by reflection, so userId and availableParts
        // appear in the output without being listed here. The static serialVersionUID is left out.
        return ToStringBuilder.reflectionToString(this);
    }
}
