/*
 * Adapts a FragmentActivity, read from the base class through appDelegate.get() on each call, to
 * the host calls of the player. Full screen is requested as an orientation and read back from the
 * current configuration, so isFullScreen reflects a new request only once the activity has applied
 * it.
 */
package com.nd.sdp.ele.android.video.delegate;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.video.VideoDelegate;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A FragmentActivity as the player's host: full screen is landscape orientation, finishing the
 * player also finishes the activity. Calls on a collected activity do nothing.
 */
public class ActivityDelegate extends VideoDelegate<FragmentActivity> {

    public ActivityDelegate(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context getContext() {
        return appDelegate.get();
    }

    @Override
    public FragmentManager getFragmentManager() {
        FragmentActivity activity = appDelegate.get();
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        FragmentActivity activity = appDelegate.get();
        if (activity != null) {
            // Leaving full screen locks portrait rather than restoring any earlier orientation.
            activity.setRequestedOrientation(fullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean isFullScreen() {
        FragmentActivity activity = appDelegate.get();
        // Any orientation other than landscape, including undefined, counts as not full screen.
        return activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void finish(VideoPlayer videoPlayer) {
        // The base finish runs first; the activity is finished only if it is not already
        // finishing, so a second call does not finish it twice.
        super.finish(videoPlayer);
        FragmentActivity activity = appDelegate.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
