/*
 * Gives MusicService a music handler for P3006 and P3014 models in which all five overrides are
 * empty. Status requests and device commands are accepted but ignored, and callbacks are never
 * called back.
 */
package music.control;

import device.core.BluetoothState;

import handler.MusicHandlerBase;

import command.Command;

import app.callback.ValueCallback;

public class LegacyMusicHandler extends MusicHandlerBase {
  public LegacyMusicHandler(BluetoothState bluetoothState, MusicService musicService) {
    super(bluetoothState, musicService);
  }

  @Override
  public void handleGetMusicStatus(Command command) {}

  @Override
  public void handleSetMusicStatus(Command command) {}

  @Override
  public void setMusicStatus(boolean enable, ValueCallback<Boolean> callback) {}

  @Override
  public void getMusicStatus(ValueCallback<Boolean> callback) {}

  @Override
  public void handlePauseMusic(Command command) {}
}
