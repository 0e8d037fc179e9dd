package app.prirolio;

import java.util.List;

import model.SleepDataGroup;

/**
 * Result of SleepDataComponent's analysis, delivered on the main thread.
 */
public interface SleepDataCallback {
    void onSuccessful(List<SleepDataGroup> groups);

    void onInterrupt();
}
