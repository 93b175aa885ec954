/*
 * A MediaPlayer that carries its own playback callback, so code holding only the player can reach
 * the callback set for it.
 */
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 带有播放回调的 MediaPlayer，回调随播放器一起传递
 */
public class ExtendMediaPlayer extends MediaPlayer {

    /**
     * Null until set; the getter returns exactly what was last set.
     */
    private AudioRecordPlayerCallback mRecordPlayerCallback;

    public ExtendMediaPlayer() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AudioRecordPlayerCallback getRecordPlayerCallback() {
        return mRecordPlayerCallback;
    }

    public void setRecordPlayerCallback(AudioRecordPlayerCallback recordPlayerCallback) {
        mRecordPlayerCallback = recordPlayerCallback;
    }
}
