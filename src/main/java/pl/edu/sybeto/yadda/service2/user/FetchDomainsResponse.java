/*
 * A success-only response: the implicit super() call leaves the inherited error null, and the list
 * of domains is kept as the given reference.
 */
package pl.edu.sybeto.yadda.service2.user;

import java.util.List;

import pl.edu.sybeto.yadda.service2.GenericResponse;

/**
 * Response listing the domains of the catalog.
 */
public class FetchDomainsResponse extends GenericResponse {

    private static final long serialVersionUID = 5500666402170143951L;

    final List<String> domains;

    public FetchDomainsResponse(List<String> domains) {
        this.domains = domains;
    }

    public List<String> getDomains() {
        return domains;
    }
}
