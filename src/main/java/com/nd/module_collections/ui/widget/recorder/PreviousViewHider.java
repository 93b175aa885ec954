/*
 * Playback-stop callback that retires the animation view from the previous playback. If the
 * manager reports itself alive, the view held by mLastCbv has its animation ended and is hidden.
 * mLastCbv is then pointed at mCurrentCbv in every case, so the next stop acts on the current
 * view.
 */
package com.nd.module_collections.ui.widget.recorder;

import android.view.View;

import com.nd.module_collections.ui.utils.AudioPlayer;
import com.nd.sdp.imapp.fix.Hack;

class PreviousViewHider implements AudioPlayer.PlaybackStopListener {
    final AudioAnimationAsyncManager manager;

    PreviousViewHider(AudioAnimationAsyncManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onStopped(String path) {
        if (manager.checkIsAlive()) {
            CirculateBackgroundView backgroundView = (CirculateBackgroundView) manager.mLastCbv.get();
            // The referenced view may already be gone, in which case nothing is ended or hidden.
            if (backgroundView != null) {
                backgroundView.endAnimation();
                backgroundView.setVisibility(View.GONE);
            }
        }
        manager.mLastCbv = manager.mCurrentCbv;
    }
}
