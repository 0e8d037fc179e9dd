/*
 * Keeps every ResultItem passed to add in one list, in the order added, duplicates included.
 */
package app.results;

import app.items.ResultItem;

import java.util.ArrayList;
import java.util.List;

public class ResultCollector implements ResultSink {

    private List<ResultItem> items = new ArrayList<>();

    @Override
    public void add(ResultItem resultItem) {
        items.add(resultItem);
    }

    /**
     * Returns the list field itself, so callers see later additions and can change it.
     */
    public List<ResultItem> getItems() {
        return items;
    }

}
