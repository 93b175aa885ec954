/*
 * Runs the title bar's show and hide cycle on a main-looper Handler. A single-tap gesture toggles
 * visibility. Each show schedules mAutoHide five seconds later, play start re-arms that timer, and
 * pause cancels it and keeps the bar shown. Other plugins mark a bar action with
 * onToolBarActionStart and onToolBarActionEnd, which set mToolBarBusy and stop or restart the
 * timer, and the runnable also checks the flag when it fires. Each visibility change is forwarded
 * to the app's NotificationService.
 */
package com.nd.sdp.ele.android.video.plugins.bar;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The bar on top of the player with the back button and the video's title. A tap on the picture
 * shows or hides it (and tells the other plugins); while playing it hides by itself after a few
 * seconds unless a plugin is busy with the bars. Back leaves full screen, or closes the player.
 */
public class TitleBarPlugin extends VideoPlugin implements View.OnClickListener, OnToolBarListener {

    /**
     * Milliseconds from the last show, play start or end of a bar action until the bar hides
     * itself.
     */
    private static final long AUTO_HIDE_DELAY = 5000;

    protected View mBtnBack;
    protected TextView mTvTitle;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onToolBarActionStart and cleared by onToolBarActionEnd; mAutoHide does nothing while
     * it is true.
     */
    private boolean mToolBarBusy;
    private final Runnable mAutoHide = new Runnable() {
        @Override
        public void run() {
            if (!mToolBarBusy) {
                setToolBarVisible(false);
            }
        }
    };

    public TitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(this);
        }
        // This bar is the player's tool bar, which shows and hides on a tap.
        if (getView() != null) {
            getVideoPlayer().setToolBar(getView());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnBack) {
            // Back first leaves full screen, and it finishes the player only when the player is
            // already windowed.
            if (isFullScreen()) {
                setFullScreen(false);
            } else {
                getVideoPlayer().finish();
            }
        }
    }

    @Override
    public void onAfterVideoPlay(Video video, long position) {
        if (mTvTitle != null && video != null && video.getTitle() != null) {
            mTvTitle.setText(video.getTitle());
        }
    }

    @Override
    public void onGestureSingleTab(MotionEvent event) {
        // Toggles from the current visibility: a tap on a shown bar hides it, and a tap on a
        // hidden bar shows it and restarts the timer.
        setToolBarVisible(!isVisible());
    }

    @Override
    public void onVideoPlayStart() {
        scheduleAutoHide();
    }

    @Override
    public void onVideoPause() {
        // Cancels a pending hide so the bar stays up for the whole pause.
        mHandler.removeCallbacks(mAutoHide);
        setToolBarVisible(true);
    }

    protected void setToolBarVisible(boolean visible) {
        if (visible) {
            show();
            // Every show restarts the five-second countdown, so repeated taps keep the bar up.
            scheduleAutoHide();
        } else {
            hide();
        }
        // The service is told about hides as well, including the automatic one.
        NotificationService service = NotificationService.get(getAppId());
        if (service != null) {
            service.onToolBarStateChanged(visible);
        }
    }

    private void scheduleAutoHide() {
        // Removing first keeps at most one hide pending, so the delay always counts from the
        // latest call.
        mHandler.removeCallbacks(mAutoHide);
        mHandler.postDelayed(mAutoHide, AUTO_HIDE_DELAY);
    }

    @Override
    public void onToolBarActionStart() {
        mToolBarBusy = true;
        mHandler.removeCallbacks(mAutoHide);
    }

    @Override
    public void onToolBarActionEnd() {
        mToolBarBusy = false;
        scheduleAutoHide();
    }

    @Override
    public void onToolBarStateChanged(boolean isVisible) {
    }

    @Override
    public void onDestroy() {
        // Drops the pending hide so it cannot run against the view after the plugin is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
