/*
 * Abstract no-op TrackListener; subclasses override onTrack only when they need the events.
 */
package app.events;

import android.content.Context;

import java.util.Map;

public abstract class TrackListenerAdapter implements TrackListener {
    @Override
    public void onTrack(Context context, String category, String action, Map<String, String> params) {

    }
}
