/*
 * The credential sits in a final package-private field. The constructor sets it once, and classes
 * in this package can read it directly as well as through getCredential.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericRequest;
import pl.edu.sybeto.yadda.service2.user.credential.Credential;

/**
 * Request carrying one credential.
 */
public class CredentialAwareRequest extends GenericRequest {

    private static final long serialVersionUID = 545363681616962640L;

    final Credential credential;

    public CredentialAwareRequest(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
