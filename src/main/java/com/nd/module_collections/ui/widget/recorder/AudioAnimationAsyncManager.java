/*
 * A process-wide singleton holding weak references to the current and previous animated voice
 * views, so those views can be collected once their screen is gone. setRelatedView records the
 * current view and hands a new PreviousViewHider to the player as its stop listener. checkIsAlive
 * reports whether the previous view still exists, is visible and is attached.
 */
package com.nd.module_collections.ui.widget.recorder;

import android.view.View;

import com.nd.module_collections.ui.utils.AudioPlayer;

import java.lang.ref.WeakReference;

/**
 * 同一时间只有一条语音在播放：记住正在播放动画的视图，播放停止时结束并隐藏上一条的动画
 */
public final class AudioAnimationAsyncManager {

    private static final AudioAnimationAsyncManager INSTANCE = new AudioAnimationAsyncManager();

    WeakReference<CirculateBackgroundView> mLastCbv;
    WeakReference<CirculateBackgroundView> mCurrentCbv;

    private AudioAnimationAsyncManager() {
    }

    public static AudioAnimationAsyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * 登记将要播放的视图；播放器停止（换播另一条或播完）时由 PreviousViewHider 收起之前的动画
     */
    public void setRelatedView(CirculateBackgroundView view) {
        mCurrentCbv = new WeakReference<>(view);
        AudioPlayer.getInstance().setStopListener(new PreviousViewHider(this));
    }

    /**
     * 上一条视图仍存在且仍在显示
     */
    boolean checkIsAlive() {
        if (mLastCbv == null) {
            return false;
        }
        CirculateBackgroundView view = mLastCbv.get();
        // A null window token means the view is not attached to a window.
        return view != null && view.getVisibility() == View.VISIBLE && view.getWindowToken() != null;
    }
}
