package pl.edu.sybeto.yadda.service2.paging;

import pl.edu.sybeto.yadda.service2.browse.Cookie;

/**
 * Handle to the next page of a paged result; a token issued with a cookie has a next page.
 */
public class Token {

    private final Cookie cookie;

    private final String id;

    private final int pageNumber;

    private final int pageSize;

    public Token(Cookie cookie, String id, int pageNumber, int pageSize) {
        this.cookie = cookie;
        this.id = id;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public Cookie getCookie() {
        return cookie;
    }

    public boolean isHasNextPage() {
        return cookie != null;
    }
}
