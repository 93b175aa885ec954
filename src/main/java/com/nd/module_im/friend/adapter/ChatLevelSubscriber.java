/*
 * Receives the chat level icon for one friend row and shows it in that row's level icon view. A
 * null result or an empty icon string hides the icon, and errors are only logged, leaving the icon
 * as the adapter last set it.
 */
package com.nd.module_im.friend.adapter;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.module_im.common.utils.GlideUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ChatLevelSubscriber extends Subscriber {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(Object o) {
        // The emitted value is cast to a pair whose first element is the icon source given to
        // GlideUtils.
        showLevelIcon((Pair<String, Boolean>) o);
    }

    @Override
    public void onError(Throwable throwable) {
        Log.w("CsManager Utils", "get chat developing icon failed.", throwable);
    }

    public void showLevelIcon(Pair<String, Boolean> res) {
        if (res == null || TextUtils.isEmpty(res.first)) {
            holder.levelIcon.setVisibility(View.GONE);
        } else {
            GlideUtils.loadImage(holder.levelIcon, res.first);
        }
    }

    ChatLevelSubscriber(FriendListAdapter adapter, FriendListAdapter.FriendViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final FriendListAdapter adapter;
    final FriendListAdapter.FriendViewHolder holder;
}
