/*
 * Plays one audio file at a time through a single MediaPlayer held by a singleton that is created
 * on first use. play stops whatever is current, then resets, loads, prepares and starts the new
 * path. stop, and the completion listener that calls it, report the last played path to an
 * optional PlaybackStopListener. release frees the player and clears the singleton, so the next
 * getInstance builds a fresh one. The AudioManager helpers query and request music focus, and
 * playback stops on a permanent focus loss.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * 音频播放
 *
 */
public class AudioPlayer {

    /**
     * Shared instance. release sets it back to null, so a later getInstance creates a new player.
     */
    private static AudioPlayer instance = null;
    private MediaPlayer player;
    private String currentPath;

    private PlaybackStopListener stopListener;

    private AudioPlayer() {
        initPlayer();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                instance = new AudioPlayer();
            }
        }
        return instance;
    }

    public void initPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(new PlayerCompletionListener(this));
    }

    public boolean play(String path) {
        boolean result = false;
        // An empty or null path returns false and leaves current playback untouched.
        if (!TextUtils.isEmpty(path)) {
            // stop notifies the stop listener with the previous path before the new one is loaded.
            stop();
            try {
                // reset returns the player to idle, so setDataSource is allowed after earlier
                // playback. prepare blocks until the source is ready.
                player.reset();
                player.setDataSource(path);
                player.prepare();
                player.start();
                currentPath = path;
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void stop() {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The listener runs on every stop, even when nothing was playing. It receives the last
        // path played, which stop does not clear.
        if (stopListener != null) {
            stopListener.onStopped(currentPath);
        }
    }

    public void release() {
        try {
            player.stop();
            player.release();
            currentPath = null;
            instance = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        boolean result = false;
        try {
            result = player.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isMusicActive2(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }

    public boolean requestAudioFocus2(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(new AudioFocusListener(),
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void setStopListener(PlaybackStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public interface PlaybackStopListener {
        void onStopped(String path);
    }

    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        private AudioFocusListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only a permanent loss stops playback. Transient losses are ignored.
            if (isPlaying() && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                getInstance().stop();
            }
        }
    }
}
