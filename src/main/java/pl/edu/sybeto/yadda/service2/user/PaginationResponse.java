package pl.edu.sybeto.yadda.service2.user;

import java.util.List;

import pl.edu.sybeto.yadda.service2.GenericResponse;
import pl.edu.sybeto.yadda.service2.YaddaError;

/**
 * Response carrying one page of results and the total count of all matching results.
 */
public class PaginationResponse<T> extends GenericResponse {

    private static final long serialVersionUID = 557380681191578132L;

    final int totalCount;

    final List<T> results;

    public PaginationResponse(int totalCount, List<T> results) {
        this.totalCount = totalCount;
        this.results = results;
    }

    /**
     * Creates erroneous response.
     */
    public PaginationResponse(YaddaError error) {
        super(error);
        this.totalCount = 0;
        this.results = null;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getResults() {
        return results;
    }
}
