/*
 * RxJava action that refreshes the friend detail profile each time it is called; the Void argument
 * carries no data and is ignored.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 刷新用户详情.
 */
class RefreshProfileAction implements Action1<Void> {
    final FriendDetailActivity activity;

    RefreshProfileAction(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        activity.refreshProfile();
    }
}
