/*
 * Interface for receivers that take result items one at a time.
 */
package app.results;

import app.items.ResultItem;

public interface ResultSink {

    void add(ResultItem resultItem);

}
