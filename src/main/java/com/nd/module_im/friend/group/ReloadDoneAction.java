/*
 * Success handler for the group load. It calls onLoadError with null, which the base class defines
 * as the signal that loading finished without error.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

class ReloadDoneAction implements rx.functions.Action1<Void> {
    final FriendGroupPresenterBase presenter;

    ReloadDoneAction(FriendGroupPresenterBase presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Void v) {
        onLoaded(v);
    }

    public void onLoaded(Void v) {
        presenter.onLoadError(null);
    }
}
