/*
 * Reacts to the playback animation of an AttachAudioView. Each tick shows the value it receives in
 * the same seconds format as the duration, and when the animation ends the animation view is
 * hidden, the icon is shown and the full duration is restored.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.view.View;

import com.nd.module_collections.ui.widget.recorder.CirculateBackgroundView;
import com.nd.sdp.imapp.fix.Hack;

class AudioAnimationObserver implements CirculateBackgroundView.IAnimationObserver {
    final AttachAudioView audioView;

    AudioAnimationObserver(AttachAudioView audioView) {
        this.audioView = audioView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        audioView.mAnimationCbv.setVisibility(View.GONE);
        audioView.mIvContent.setVisibility(View.VISIBLE);
        audioView.setDuration();
    }

    @Override
    public void onTimeDes(int t) {
        audioView.mTvDuration.setText(t + "\"");
    }
}
