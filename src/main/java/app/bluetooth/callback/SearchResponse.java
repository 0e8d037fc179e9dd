package app.bluetooth.callback;

import com.lefu.bluetooth.library.search.SearchResult;

/**
 * Events of one search window, as BleClientManager reports them.
 */
public interface SearchResponse {
    void onSearchStarted();

    void onSearchError(int errorCode);

    void onSearchStopped();

    void onDeviceFounded(SearchResult searchResult);

    void onSearchCanceled();
}
