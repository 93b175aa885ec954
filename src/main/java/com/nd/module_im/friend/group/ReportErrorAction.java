/*
 * Error handler for the debounced group-change stream that sends the throwable to
 * CrashReportManager. Nothing is shown to the user, and the stream delivers no further changes
 * after the error.
 */
package com.nd.module_im.friend.group;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

class ReportErrorAction implements rx.functions.Action1<Throwable> {
    final FriendGroupPresenterBase presenter;

    ReportErrorAction(FriendGroupPresenterBase presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Throwable e) {
        reportError(e);
    }

    public void reportError(Throwable e) {
        CrashReportManager.postException(e);
    }
}
