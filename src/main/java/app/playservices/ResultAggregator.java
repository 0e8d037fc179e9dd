/*
 * Collects one ConnectionResult per API key and fires the callback once every key has reported.
 * Keys start mapped to null, and each recordResult stores the result and message, then counts
 * down. When the count reaches zero, any failing result sends the callback an
 * AvailabilityException built from all results; otherwise the callback gets the message map.
 */
package app.playservices;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import java.util.Set;

public final class ResultAggregator {
    private u6.h_2 callback;
    private int pendingCount;
    private ArrayMap<ApiKey<?>, ConnectionResult> results = new ArrayMap<>();
    private ArrayMap<ApiKey<?>, String> messages = new ArrayMap<>();
    private boolean hasFailure;

    public ResultAggregator(Iterable<ApiKey<?>> apis, u6.h_2 callback) {
        for (ApiKey<?> api : apis) {
            this.results.put(api, null);
        }
        // Counts distinct keys, because duplicates in apis collapse into one map entry.
        this.pendingCount = this.results.size();
        this.callback = callback;
    }

    public final Set<ApiKey<?>> getApis() {
        return this.results.keySet();
    }

    public final void recordResult(ApiKey<?> apiKey, ConnectionResult connectionResult, @Nullable String message) {
        this.results.put(apiKey, connectionResult);
        this.messages.put(apiKey, message);
        // Reporting the same key twice still counts down twice. With two keys, two reports for the
        // first key reach zero while the second is still null, and a third report takes the count
        // to -1, so the callback never fires again.
        this.pendingCount = this.pendingCount - 1;
        // A result whose y0() is false marks the whole batch as failed, and later results cannot
        // clear it.
        if (!connectionResult.y0()) {
            this.hasFailure = true;
        }
        if (this.pendingCount == 0) {
            if (this.hasFailure) {
                this.callback.b(new AvailabilityException(this.results));
            } else {
                this.callback.c(this.messages);
            }
        }
    }
}
