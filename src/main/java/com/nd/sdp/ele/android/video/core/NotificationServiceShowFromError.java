/*
 * Shared Action1 that calls onShowFromError on each OnShowFromErrorListener it receives. Nothing
 * here checks for null, so a null listener throws NullPointerException at that call.
 */
package com.nd.sdp.ele.android.video.core;

import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 从错误状态页面呈现
 *
 */
final class NotificationServiceShowFromError implements Action1<OnShowFromErrorListener> {

    private static final NotificationServiceShowFromError instance = new NotificationServiceShowFromError();

    private NotificationServiceShowFromError() {
        // Object's constructor only; the branch below never runs.
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1<OnShowFromErrorListener> create() {
        // Stateless, so the singleton instance is returned.
        return instance;
    }

    @Override
    public void call(OnShowFromErrorListener it) {
        // Calls each OnShowFromErrorListener with no arguments.
        it.onShowFromError();
    }

}
