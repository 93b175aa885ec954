/*
 * Switches the friend detail screen between the friend actions and the add-friend control, based
 * on the emitted friendship flag. Stream completion and errors are ignored.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FriendVisibilitySubscriber extends Subscriber<Object> {
    final FriendDetailActivity activity;

    FriendVisibilitySubscriber(FriendDetailActivity activity) {

        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable throwable) {}

    @Override
    public void onNext(Object obj) {
        updateViewVisibility((Boolean) obj);
    }

    public void updateViewVisibility(Boolean aBoolean) {
        if (aBoolean) {
            activity.addFriendView.setVisibility(View.GONE);
            activity.friendActionView.setVisibility(View.VISIBLE);
        } else {
            // A non-friend sees the add control only when it is not the current user and adding is
            // allowed. For example, viewing your own profile hides both controls.
            if (!activity.isSelf() && activity.canAddFriend) {
                activity.addFriendView.setVisibility(View.VISIBLE);
            } else {
                activity.addFriendView.setVisibility(View.GONE);
            }
            activity.friendActionView.setVisibility(View.GONE);
        }
    }
}
