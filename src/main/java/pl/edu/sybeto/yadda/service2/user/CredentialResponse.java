/*
 * A success-only response: the implicit super() call leaves the inherited error null, and a null
 * credential is stored as given.
 */
package pl.edu.sybeto.yadda.service2.user;

import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.user.credential.Credential;

/**
 * Response wrapping a single credential.
 */
public class CredentialResponse extends GenericResponse {

    private static final long serialVersionUID = 3965875329656804758L;

    final Credential credential;

    public CredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}
