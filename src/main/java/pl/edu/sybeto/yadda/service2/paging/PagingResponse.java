package pl.edu.sybeto.yadda.service2.paging;

import java.util.List;

/**
 * A page of values and the token to the following page, null when there is none.
 */
public class PagingResponse<T> {

    private final List<T> page;

    private final Token token;

    public PagingResponse(List<T> page, Token token) {
        this.page = page;
        this.token = token;
    }

    public List<T> getPage() {
        return page;
    }

    public Token getToken() {
        return token;
    }
}
