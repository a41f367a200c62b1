package pl.edu.sybeto.yadda.service2.profile;

import java.io.Serializable;

/**
 * One typed segment of a user profile, see {@link ProfileService}.
 */
public interface ProfilePart extends Serializable {
}
