/*
 * Rx error handler for the group-load stream that passes the throwable to the presenter's
 * onLoadError, the same hook that receives null on success.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

class ErrorForwardAction implements rx.functions.Action1<Throwable> {
    final FriendGroupPresenterBase presenter;

    ErrorForwardAction(FriendGroupPresenterBase presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Throwable e) {
        forwardError(e);
    }

    public void forwardError(Throwable e) {
        presenter.onLoadError(e);
    }
}
