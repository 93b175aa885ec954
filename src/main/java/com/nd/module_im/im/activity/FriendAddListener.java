/*
 * Adapts AddFriendManager's add-friend callbacks for FriendDetailActivity: only a failure reaches
 * the activity, which gets the error through onAddFriendFailed, while success and cancel trigger
 * nothing here.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.friend.utils.AddFriendManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 增加好友监听回调.
 */
class FriendAddListener implements AddFriendManager.OnAddFriendListener {
    final FriendDetailActivity activity;

    FriendAddListener(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFaild(Exception error) {
        activity.onAddFriendFailed(error);
    }

    @Override
    public void onCancel() {/* do nothing */}
}
