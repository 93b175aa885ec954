/*
 * Hooks that AudioRecordPlayer calls when a player is set up, started, finished, or stopped after
 * a failure.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;

@Deprecated
public interface AudioRecordPlayerCallback {
    void onInitPlayer(MediaPlayer mediaPlayer);

    void onPlayComplete();

    void onStartPlayer(MediaPlayer mediaPlayer);

    void onStopPlayer();
}
