/*
 * A marker type that adds no methods to java.util.Iterator.
 */
package pl.edu.sybeto.yadda.service2.catalog;

import java.util.Iterator;

public interface CountingIterator<T> extends Iterator<T> {
}
