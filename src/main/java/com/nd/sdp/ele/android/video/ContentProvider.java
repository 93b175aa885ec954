package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Supplies the videos to play; load reports the list (or the failure) through the listener.
 */
public abstract class ContentProvider {

    public ContentProvider() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called once the player's plugins are loaded.
     */
    public abstract void load(OnContentLoadingListener listener);
}
