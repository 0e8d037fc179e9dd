/*
 * Plays a bundled prompt sound with the music stream turned up to its maximum, then puts the
 * volume back when playback completes. play releases any previous player, raises the volume
 * through adjustVolume, creates a new player and restores the volume from its completion listener.
 */
package app.util2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;

public class PromptPlayer {

    private static PromptPlayer instance;

    /**
     * Volume before the first raise; volumeRaised keeps a second play before completion from
     * overwriting it with the maximum. For example, at volume 5 of 15, play saves 5 and sets 15, a
     * second play keeps 5, and completion restores 5.
     */
    private int savedVolume = 0;
    private boolean volumeRaised = false;
    private MediaPlayer mediaPlayer = null;

    public static PromptPlayer getInstance() {
        if (instance == null)
            instance = new PromptPlayer();
        return instance;
    }

    public void release() {
        // Exceptions are swallowed, such as the IllegalStateException that isPlaying raises on a
        // player already released by an earlier call.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {

        }
    }

    public void play() {
        release();

        // The current volume is saved here, unless an earlier prompt already raised it, and restored from the completion listener.
        adjustVolume(false);

        mediaPlayer = MediaPlayer.create(NoerdenApp.getContext(), R.raw.prompt);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                adjustVolume(true);
            }
        });
        mediaPlayer.start();
    }

    // Raises the music stream to its maximum, or restores the volume saved before.
    private void adjustVolume(boolean restore) {
        AudioManager mAudioManager = (AudioManager) NoerdenApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (restore) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
            volumeRaised = false;
        } else {
            if (!volumeRaised)
                savedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeRaised = true;
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }
}
