package com.nd.sdp.android.webstorm.mediaplayer;

import android.media.MediaPlayer;

/**
 * Events of an NDAudioPlayer.
 */
public interface OnAudioListener {

    void onStart();

    void onPause();

    void onStop();

    /**
     * Called about once a second while playing; both values in milliseconds.
     */
    void onPlaying(int position, int duration);

    void onCompletion();

    /**
     * Playback starts right after this returns.
     */
    void onPrepared(MediaPlayer mp);

    void onError();
}
