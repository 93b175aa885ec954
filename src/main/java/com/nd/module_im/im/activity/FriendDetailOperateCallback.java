/*
 * Reacts to the delete-friend flow on the friend detail screen. Only a successful deletion is
 * passed on to the activity; cancel and failure are ignored.
 */
package com.nd.module_im.im.activity;

import com.nd.module_im.friend.utils.DeleteFriendManager;
import com.nd.sdp.imapp.fix.Hack;

class FriendDetailOperateCallback implements DeleteFriendManager.DeleteFriendListener {
    final FriendDetailActivity activity;

    FriendDetailOperateCallback(FriendDetailActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFaild(Exception exception) {
    }

    @Override
    public void onSuccess() {
        activity.onFriendDeleted();
    }
}
