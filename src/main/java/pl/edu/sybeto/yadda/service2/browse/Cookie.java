package pl.edu.sybeto.yadda.service2.browse;

/**
 * Paging state that a service keeps inside a token between page requests.
 */
public interface Cookie {
}
