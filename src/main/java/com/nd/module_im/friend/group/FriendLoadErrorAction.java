/*
 * Error handler for the friend-list pipeline. It prints the stack trace, passes the error to the
 * view and hides the loading indicator that onLoadError turned on.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

class FriendLoadErrorAction implements rx.functions.Action1<Throwable> {
    final FriendListPresenterImpl presenter;

    FriendLoadErrorAction(FriendListPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Throwable e) {
        handleError(e);
    }

    public void handleError(Throwable e) {
        e.printStackTrace();
        presenter.view.showError(e);
        presenter.view.showLoading(false);
    }
}
