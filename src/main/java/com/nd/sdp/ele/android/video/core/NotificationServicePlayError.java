/*
 * Action1 over VideoPlugin built from one VideoState and one ErrorInfo. Each call passes that
 * fixed pair with the given plugin to NotificationService.notifyPlayError. Because the pair lives
 * in fields and not in the call argument, a single action can be applied to many plugins in turn
 * and they all see the same error.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 视频播放出错时
 *
 */
final class NotificationServicePlayError implements Action1<VideoPlugin> {

    private final VideoState state;
    private final ErrorInfo error;

    private NotificationServicePlayError(VideoState state, ErrorInfo error) {
        this.state = state;
        // Both the state and the error are captured together, and every plugin the action is
        // applied to receives the same pair.
        this.error = error;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A new action per error; the state and error are not checked for null here.
     */
    public static Action1<VideoPlugin> create(VideoState state, ErrorInfo error) {
        return new NotificationServicePlayError(state, error);
    }

    @Override
    public void call(VideoPlugin plugin) {
        // The argument order is state, error, then plugin.
        NotificationService.notifyPlayError(state, error, plugin);
    }

}
