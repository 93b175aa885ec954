package com.nd.module_im.common.helper;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The play state of an audio item not tied to a message: only logged.
 */
class DefaultPlayStateListener implements AudioPlayItem.PlayStateListener {
    final AudioPlayItem item;

    DefaultPlayStateListener(AudioPlayItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All three callbacks only log at debug level under the tag "AudioPlayItem"; no other state
     * changes.
     */
    @Override
    public void onPlayStart() {
        Log.d("AudioPlayItem", "play start");
    }

    @Override
    public void onPlayStop() {
        Log.d("AudioPlayItem", "play stop");
    }

    @Override
    public void onPlayCompletion() {
        Log.d("AudioPlayItem", "play completed");
    }
}
