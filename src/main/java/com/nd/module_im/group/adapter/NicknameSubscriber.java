/*
 * Receives a member's nickname for one group-list row and writes it into the holder's name view,
 * falling back to the member URI when the name is empty. On completion or on error it resets
 * holder.nickSubscription to null.
 */
package com.nd.module_im.group.adapter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class NicknameSubscriber extends Subscriber<CharSequence> {
    final GroupMemberListAdapter adapter;
    final GroupMemberListAdapter.ViewHolder holder;
    final String uri;

    NicknameSubscriber(GroupMemberListAdapter adapter1,GroupMemberListAdapter.ViewHolder holder1,String uri1) {
        this.adapter = adapter1;
        this.holder = holder1;
        this.uri = uri1;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(CharSequence value) {
        setName(value);
    }

    @Override
    public void onCompleted() {
        holder.nickSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        holder.nickSubscription = null;
    }

    public void setName(CharSequence name) {
        String key = uri;
        // A null or empty name shows the URI text, while "Alice" shows "Alice".
        String nickName = key;
        if (!TextUtils.isEmpty(name)) {
            nickName = name.toString();
        }

        holder.nameView.setText(nickName);
    }
}
