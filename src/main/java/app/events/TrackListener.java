/*
 * Receives each tracking event the analytics manager dispatches, with its parameters.
 */
package app.events;

import android.content.Context;

import java.util.Map;

public interface TrackListener {
    void onTrack(Context context, String category, String action, Map<String, String> map);
}
