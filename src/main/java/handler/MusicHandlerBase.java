/*
 * Declares two music-status requests that report through Boolean callbacks and three handlers for
 * received Commands; the constructor keeps the BluetoothState and MusicService in protected
 * fields, and each subclass supplies all behaviour.
 */
package handler;

import app.callback.ValueCallback;
import command.Command;
import device.core.BluetoothState;
import music.control.MusicService;

/**
 * A watch model's music-control commands (MusicService picks one per model).
 */
public abstract class MusicHandlerBase {
    protected BluetoothState state;
    protected MusicService service;

    public MusicHandlerBase(BluetoothState state, MusicService service) {
        this.state = state;
        this.service = service;
    }

    /**
     * enable carries the requested status; the method is void, so the outcome comes only through
     * the callback.
     */
    public abstract void setMusicStatus(boolean enable, ValueCallback<Boolean> callback);

    public abstract void getMusicStatus(ValueCallback<Boolean> callback);

    public abstract void handleGetMusicStatus(Command command);

    public abstract void handleSetMusicStatus(Command command);

    public abstract void handlePauseMusic(Command command);
}
