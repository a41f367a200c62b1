package pl.edu.sybeto.yadda.common.pagination;

import java.io.Serializable;
import java.util.List;

/**
 * One page of results together with the total count of all matching results.
 */
public class PaginationResult<T> implements Serializable {

    private static final long serialVersionUID = 3166430930415370128L;

    private final int totalCount;

    private final List<T> results;

    public PaginationResult(int totalCount, List<T> results) {
        this.totalCount = totalCount;
        this.results = results;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getResults() {
        return results;
    }
}
