/*
 * Handles music control through the request/response protocol of the shared state. Status reads
 * and writes go out as protocol requests carrying the caller's callback. The device's replies come
 * back as commands, and the callback attached to each command is completed here. Pause commands
 * are acknowledged and mapped onto listener dispatches in MusicService.
 */
package music.control;

import device.core.BluetoothState;

import handler.MusicHandlerBase;

import com.smart.smartble.event.Action;

import command.Command;

import app.callback.ValueCallback;

import result.CommandFactory;

import app.util3.ByteArrays;

public class ProtocolMusicHandler extends MusicHandlerBase {
  public ProtocolMusicHandler(BluetoothState bluetoothState, MusicService musicService) {
    super(bluetoothState, musicService);
  }

  @Override
  public void setMusicStatus(boolean enable, ValueCallback<Boolean> callback) {
    state.getProtocol().request(Action.REQUEST_ACTION_SET_MUSIC_STATUS, callback, Boolean.valueOf(enable));
  }

  @Override
  public void handleGetMusicStatus(Command command) {
    if ((command.getCallback() != null)) {
        // Byte 6 of the reply holds the status, so the data needs at least seven bytes. Only a
        // value of 1 means enabled.
        command.getCallback().onResult(CommandFactory.success(Action.REQUEST_ACTION_GET_MUSIC_STATUS),
                ByteArrays.toIntLittleEndian((command.getData())[6]) == 1 ? true : false);
    }
  }

  @Override
  public void handleSetMusicStatus(Command command) {
    // The content of the reply is not read; its arrival alone reports success with TRUE.
    if (command.getCallback() != null)
      command.getCallback().onResult(CommandFactory.success(Action.REQUEST_ACTION_SET_MUSIC_STATUS), Boolean.TRUE);
  }

  @Override
  public void getMusicStatus(ValueCallback<Boolean> callback) {
    state.getProtocol().request(Action.REQUEST_ACTION_GET_MUSIC_STATUS, callback);
  }

  @Override
  public void handlePauseMusic(Command command) {
    byte[] arrayOfByte = command.getData();
    // The received bytes are echoed back as a normal acknowledgement before any listener runs.
    state.getProtocol().send(Action.REQUEST_ACTION_NORMAL_ACK, arrayOfByte, 0);
    // Byte 6 picks the action: 0 means stop, 1 next track and 2 previous track. Other values are
    // acknowledged but otherwise ignored.
    switch (ByteArrays.toIntLittleEndian(arrayOfByte[6])) {
      case 0:
        service.dispatchStop();
        break;
      case 1:
        service.dispatchNextMusic();
        break;
      case 2:
        service.dispatchPreviousMusic();
        break;
    }
  }
}
