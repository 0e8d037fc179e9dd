/*
 * Drives music control over BLE through the LeManager singleton. setMusicStatus writes the on/off
 * flag and getMusicStatus reads a status code, each queued at normal priority and answered
 * asynchronously through an LeCallback. The handlers for incoming commands are empty, so
 * device-initiated music commands routed here have no effect.
 */
package music.control;

import device.core.BluetoothState;

import handler.MusicHandlerBase;

import com.smart.smartble.event.Action;
import com.syveria.ble.LeManager;
import com.syveria.ble.bluetooth.CommandPriority;
import com.syveria.ble.bluetooth.interfaces.LeCallback;

import command.Command;

import app.callback.ValueCallback;

import result.CommandFactory;

public class LeMusicHandler extends MusicHandlerBase {
  public LeMusicHandler(BluetoothState bluetoothState, MusicService musicService) {
    super(bluetoothState, musicService);
  }

  @Override
  public void setMusicStatus(boolean enable, ValueCallback<Boolean> callback) {
    LeManager.getInstance()
        .sendMusicControl(
            CommandPriority.NORMAL,
            enable,
            new LeCallback() {
              @Override
              public void onComplete(Object value) {
                // The completion value is ignored, so any completion reports success with TRUE.
                // The callback may be null, and then nothing is reported.
                if (callback != null)
                  callback.onResult(CommandFactory.success(Action.NONE), Boolean.TRUE);
              }

              @Override
              public void onFailed(int code, String message) {
                // A failure goes to onStart with a failure result and onResult is not called, so
                // callers must watch onStart to see errors. The failure code and message are
                // dropped.
                if (callback != null) callback.onStart(CommandFactory.failure(Action.NONE));
              }
            });
  }

  @Override
  public void handleGetMusicStatus(Command command) {}

  @Override
  public void handleSetMusicStatus(Command command) {}

  @Override
  public void getMusicStatus(ValueCallback<Boolean> callback) {
    LeManager.getInstance()
        .readMusicControl(
            CommandPriority.NORMAL,
            new LeCallback<Integer>() {
              @Override
              public void onComplete(Integer status) {
                // Only status code 2 maps to enabled. Any other code, such as 0 or 1, reports
                // false.
                if (callback != null)
                  callback.onResult(
                      CommandFactory.success(Action.NONE), status.intValue() == 2 ? true : false);
              }

              @Override
              public void onFailed(int code, String message) {
                if (callback != null) callback.onStart(CommandFactory.failure(Action.NONE));
              }
            });
  }

  @Override
  public void handlePauseMusic(Command command) {}
}
