/*
 * A checked exception with no message that PagingService.countAllValues declares.
 */
package pl.edu.sybeto.yadda.service2.paging;

public class CountingNotSupportedException extends Exception {

    private static final long serialVersionUID = 1920385536281512371L;

    public CountingNotSupportedException() {
    }
}
