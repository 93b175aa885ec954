/*
 * Action1 over VideoPlugin that holds one VideoState and, for each plugin it is called with,
 * passes that state and the plugin to NotificationService.notifyVideoFinish. Every plugin reached
 * by one action sees the same state reference.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 视频播放完成时
 *
 */
final class NotificationServiceVideoFinish implements Action1<VideoPlugin> {

    private final VideoState state;

    private NotificationServiceVideoFinish(VideoState state) {
        // The state is fixed per instance, so each finish event needs its own action from
        // create().
        this.state = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Allocates a new action on each call; the state is stored without a null check.
     */
    public static Action1<VideoPlugin> create(VideoState state) {
        return new NotificationServiceVideoFinish(state);
    }

    @Override
    public void call(VideoPlugin plugin) {
        // The state argument comes before the plugin, which is the reverse of the order call()
        // receives them in.
        NotificationService.notifyVideoFinish(state, plugin);
    }

}
