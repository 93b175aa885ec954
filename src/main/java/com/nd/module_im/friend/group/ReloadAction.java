/*
 * Subscriber for the debounced group-change stream. It ignores the event value and calls load,
 * which does nothing if a load is still subscribed.
 */
package com.nd.module_im.friend.group;

import com.nd.sdp.imapp.fix.Hack;

class ReloadAction implements rx.functions.Action1<Object> {
    final FriendGroupPresenterBase presenter;

    ReloadAction(FriendGroupPresenterBase presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void call(Object event) {
        presenter.load();
    }
}
