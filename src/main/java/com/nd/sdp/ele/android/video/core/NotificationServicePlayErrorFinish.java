/*
 * Action1 over VideoPlugin that holds one ErrorInfo and, for each plugin it is called with, passes
 * that error and the plugin to NotificationService.notifyPlayErrorFinish. create builds a new
 * action every time, so each error gets its own action.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 出错播放结束时
 *
 */
final class NotificationServicePlayErrorFinish implements Action1<VideoPlugin> {

    private final ErrorInfo error;

    private NotificationServicePlayErrorFinish(ErrorInfo error) {
        // One error is captured per instance and reused for each plugin this action is called
        // with.
        this.error = error;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The error is stored as given, without a null check.
     */
    public static Action1<VideoPlugin> create(ErrorInfo error) {
        return new NotificationServicePlayErrorFinish(error);
    }

    @Override
    public void call(VideoPlugin plugin) {
        // The error is passed first and the plugin second.
        NotificationService.notifyPlayErrorFinish(error, plugin);
    }

}
