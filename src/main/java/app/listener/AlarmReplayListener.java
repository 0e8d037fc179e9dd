package app.listener;

/**
 * Told which alarm (by index) the device replayed.
 */
public interface AlarmReplayListener {
    void onReplay(int alarmIndex);
}
