package pl.edu.sybeto.yadda.service2;

/**
 * Base of client facades that map a local API onto a request/response service.
 */
public abstract class AbstractServiceFacade<S> {

    protected S service;

    public void setService(S service) {
        this.service = service;
    }
}
