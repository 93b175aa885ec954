package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.SoftReference;

/**
 * The host of a VideoPlayer (an activity, a fragment, a container of the caller's). The host is
 * held softly, so subclasses must expect get() to give null once it is collected.
 */
public abstract class VideoDelegate<T> {

    protected SoftReference<T> appDelegate;

    public VideoDelegate(T appDelegate) {
        // A null host is wrapped as well, and get() then returns null from the start.
        this.appDelegate = new SoftReference<T>(appDelegate);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T get() {
        return appDelegate.get();
    }

    /**
     * The player asks its host to close it; the base behaviour only stops the player.
     */
    public void finish(VideoPlayer videoPlayer) {
        // videoPlayer must not be null. Hosts that also close their screen override this.
        videoPlayer.stop();
    }

    public abstract Context getContext();

    public abstract FragmentManager getFragmentManager();

    public abstract void setFullScreen(boolean fullScreen);

    public abstract boolean isFullScreen();
}
