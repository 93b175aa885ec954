/*
 * Handles taps on an AttachAudioView's playback animation by stopping the shared audio player. It
 * returns true for every click.
 */
package com.nd.module_collections.ui.widget.attachView;

import com.nd.module_collections.ui.utils.AudioPlayer;
import com.nd.module_collections.ui.widget.recorder.CirculateBackgroundView;
import com.nd.sdp.imapp.fix.Hack;

class AudioClickListener implements CirculateBackgroundView.IOnAnimationClickListener {
    final AttachAudioView audioView;

    AudioClickListener(AttachAudioView audioView) {
        this.audioView = audioView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onClick(CirculateBackgroundView cbv) {
        AudioPlayer.getInstance().stop();
        return true;
    }
}
