/*
 * Single process-wide entry point for music control. It receives parsed device commands, turns
 * track and volume switches into listener dispatches, and forwards pause and status traffic to a
 * handler chosen for the device model. Callers use getInstance, then setMusicStatus or
 * getMusicStatus, which delegate to whatever handler getHandler returns. The model checks run
 * again on every getHandler call, so a change of model swaps the handler in place.
 */
package music.control;

import device.core.BluetoothState;
import device.core.DeviceModels;

import handler.MusicHandlerBase;

import command.Command;

import app.callback.ValueCallback;

import app.util3.ByteArrays;

public class MusicService extends MusicNotifier {
    private static volatile MusicService instance;
    private MusicHandlerBase handler;

    private MusicService(BluetoothState bluetoothState) {
        super(bluetoothState);
        this.bluetoothState = bluetoothState;
    }

    /**
     * Double-checked locking on the volatile field builds a single instance. The BluetoothState
     * passed on any later call is ignored.
     */
    public static MusicService getInstance(BluetoothState bluetoothState) {
        if (instance == null)
            synchronized (MusicService.class) {
                if (instance == null) {
                    MusicService created = new MusicService(bluetoothState);
                    // Registration happens before the instance is published, so a thread that sees
                    // the instance sees it already registered.
                    created.register();
                    instance = created;
                }
            }
        return instance;
    }

    @Override
    public void handleCommand(Command command) {
        // When there is no handler for the current model, every command is dropped, including the
        // track and volume switches that do not use a handler.
        if (getHandler() == null) return;
        byte[] arrayOfBytes = command.getData();
        switch (command.getAction()) {
            case REQUEST_ACTION_PAUSE_MUSIC:
                getHandler().handlePauseMusic(command);
                break;
            case REQUEST_ACTION_SWITCH_MUSIC:
                // Byte 8 selects the direction, so the payload needs at least nine bytes. A value
                // of 0 means next track, 1 means previous, and any other value does nothing.
                int switchMusic = ByteArrays.toIntBigEndian(arrayOfBytes[8]);
                if (switchMusic == 0) {
                    dispatchNextMusic();
                } else if (1 == switchMusic) {
                    dispatchPreviousMusic();
                }
                break;
            case REQUEST_ACTION_SWITCH_VOLUME:
                // Unlike the track switch, only 0 means volume up, and every other value means
                // volume down.
                int switchVolume = ByteArrays.toIntBigEndian(arrayOfBytes[8]);
                if (switchVolume == 0) {
                    dispatchVolumeUp();
                } else {
                    dispatchVolumeDown();
                }
                break;
            case REQUEST_ACTION_GET_MUSIC_STATUS:
                getHandler().handleGetMusicStatus(command);
                break;
            case REQUEST_ACTION_SET_MUSIC_STATUS:
                getHandler().handleSetMusicStatus(command);
                break;
            default:
                break;
        }
    }

    public void setMusicStatus(boolean enable, ValueCallback<Boolean> callback) {
        getHandler().setMusicStatus(enable, callback);
    }

    public MusicHandlerBase getHandler() {
        // Each branch replaces the handler only when its model check passes and the current
        // handler is not already of that type, so one instance is reused across calls.
        // ExtendedLeMusicHandler extends LeMusicHandler, so an existing ExtendedLeMusicHandler
        // passes the Life2 check and is kept. If no branch applies, the previous handler is
        // returned unchanged.
        if ((DeviceModels.isP600C()) && (!(this.handler instanceof CompatMusicHandler)))
            this.handler = new CompatMusicHandler(bluetoothState, this);
        else if ((DeviceModels.isP3006OrP3014()) && (!(this.handler instanceof LegacyMusicHandler)))
            this.handler = new LegacyMusicHandler(bluetoothState, this);
        else if ((DeviceModels.isLife2()) && (!(this.handler instanceof LeMusicHandler)))
            this.handler = new LeMusicHandler(bluetoothState, this);
        else if ((DeviceModels.isMate2()) && (!(this.handler instanceof ExtendedLeMusicHandler)))
            this.handler = new ExtendedLeMusicHandler(bluetoothState, this);
        else if ((DeviceModels.isCity2()) && (!(this.handler instanceof ProtocolMusicHandler)))
            this.handler = new ProtocolMusicHandler(bluetoothState, this);
        return this.handler;
    }

    public void getMusicStatus(ValueCallback<Boolean> callback) {
        getHandler().getMusicStatus(callback);
    }
}
