/*
 * When the MediaPlayer finishes a track, this listener calls the owning AudioPlayer's stop, so its
 * stop listener also hears about natural completion.
 */
package com.nd.module_collections.ui.utils;

import android.media.MediaPlayer;

import com.nd.sdp.imapp.fix.Hack;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer owner;

    PlayerCompletionListener(AudioPlayer owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.stop();
    }
}
