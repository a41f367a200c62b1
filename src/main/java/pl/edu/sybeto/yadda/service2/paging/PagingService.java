package pl.edu.sybeto.yadda.service2.paging;

import pl.edu.sybeto.yadda.service2.exception.ServiceException;

/**
 * Moves through a paged result by the token that its first page gave.
 */
public interface PagingService<T> {

    /**
     * Chooses the page that fetchPage returns.
     */
    public interface PageSelector {
    }

    public int countAllValues(Token token) throws CountingNotSupportedException, ServiceException;

    public PagingResponse<T> currentPage(Token token) throws ServiceException;

    public PagingResponse<T> fetchPage(Token token, PageSelector selector) throws ServiceException;

    public boolean hasNextPage(Token token) throws ServiceException;

    public PagingResponse<T> nextPage(Token token) throws ServiceException;

    public boolean hasPreviousPage(Token token) throws ServiceException;

    public PagingResponse<T> previousPage(Token token) throws ServiceException;
}
