/*
 * Receives the result of the local is-friend check on the main thread. If the person is already a
 * friend, it shows a toast saying so; otherwise it starts the add flow through
 * AddFriendManager.startAddFriend. A failed check also starts the add flow, so an error never
 * blocks adding. The context comes from the clicked view, and the listener passed on is null.
 */
package com.nd.module_im.friend.utils;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FollowCheckSubscriber extends Subscriber {
    final AddFriendManager.SearchAddFriendClickListener searchClickListener;
    final View view;
    final PersonSearchItem searchItem;


    FollowCheckSubscriber(AddFriendManager.SearchAddFriendClickListener searchClickListener, View view, PersonSearchItem searchItem) {
        this.searchClickListener = searchClickListener;
        this.view = view;
        this.searchItem = searchItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object obj) {
        Boolean isFriend = (Boolean) obj;
        onFollowChecked(isFriend);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        AddFriendManager.startAddFriend(view.getContext(), searchItem.getUserId(), searchItem.getDisplayName(), null);
    }

    public void onFollowChecked(Boolean result) {
        // Unboxing is safe from null because LocalFriendCheckCall emits a primitive boolean.
        if (result) {
            ToastUtils.display(view.getContext(), R.string.im_chat_followed);
        } else {
            AddFriendManager.startAddFriend(view.getContext(), searchItem.getUserId(), searchItem.getDisplayName(), null);
        }
    }
}
