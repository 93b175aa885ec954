/*
 * Tracks which CirculateBackgroundView is animating for audio playback, through one shared
 * instance. attach stores the new view as current, makes it the tracked view (lastRef) only when
 * nothing is tracked or the tracked view is hidden, and installs audioListener on AudioPlayer.
 * When audio ends, the tracked view is stopped and hidden if it is still visible, and the current
 * view takes its place. Both references are weak, so no view is kept alive here.
 */
package com.nd.android.weiboui.widget.recorder;

import android.view.View;

import com.nd.android.weiboui.AudioPlayer;

import java.lang.ref.WeakReference;

public class BackgroundViewManager {
    private static BackgroundViewManager instance;
    private WeakReference<CirculateBackgroundView> currentRef;
    private WeakReference<CirculateBackgroundView> lastRef;

    AudioPlayer.OnAudioEndListener audioListener = new AudioPlayer.OnAudioEndListener() {
        @Override
        public void onAudioEnd(String audioUri) {
            if (isViewVisible()) {
                final CirculateBackgroundView view = lastRef.get();
                if (view != null) {
                    view.stop();
                    view.setVisibility(View.GONE);
                }
            }
            // This runs even when nothing was stopped, so the next playback end targets the most
            // recently attached view.
            lastRef = currentRef;
        }
    };

    private BackgroundViewManager() {
    }

    public static BackgroundViewManager getInstance() {
        if (instance == null) {
            synchronized (BackgroundViewManager.class) {
                instance = new BackgroundViewManager();
            }
        }
        return instance;
    }

    public void attach(CirculateBackgroundView view) {
        if (view == null) {
            return;
        }

        currentRef = new WeakReference<CirculateBackgroundView>(view);
        if (lastRef == null) {
            lastRef = currentRef;
        } else if (!isViewVisible()) {
            lastRef = currentRef;
        }

        AudioPlayer.getInstance().setOnAudioEndListener(audioListener);
    }

    private boolean isViewVisible() {
        if (lastRef != null) {
            CirculateBackgroundView view = lastRef.get();
            return (view != null) && (view.getVisibility() == View.VISIBLE);
        } else {
            return false;
        }
    }
}
