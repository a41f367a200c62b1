/*
 * A success-only response holding identifier strings; as a Set it holds each identifier at most
 * once. The implicit super() call leaves the error null.
 */
package pl.edu.sybeto.yadda.service2.user;

import java.util.Set;

import pl.edu.sybeto.yadda.service2.GenericResponse;

/**
 * Response carrying the identifiers of a user.
 */
public class FetchUserIndentifiersResponse extends GenericResponse {

    private static final long serialVersionUID = 2139119943687723724L;

    final Set<String> ids;

    public FetchUserIndentifiersResponse(Set<String> ids) {
        this.ids = ids;
    }

    public Set<String> getIds() {
        return ids;
    }
}
