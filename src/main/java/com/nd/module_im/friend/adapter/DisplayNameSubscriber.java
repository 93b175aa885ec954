/*
 * Writes the display name looked up for one blacklist row into that row's name view, falling back
 * to the user id. When the lookup ends it clears the row's subscription, so the adapter has
 * nothing left to cancel.
 */
package com.nd.module_im.friend.adapter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DisplayNameSubscriber extends Subscriber {
    @Override
    public void onNext(Object o) {
        setName((CharSequence) o);
    }

    @Override
    public void onCompleted() {
        holder.subscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        holder.subscription = null;
    }

    public void setName(CharSequence name) {
        String displayName = userId;
        // A null or empty name leaves the raw id, e.g. "" shows userId unchanged.
        if (! TextUtils.isEmpty(name)) {
            displayName = name.toString();
        }
        holder.nameView.setText(displayName);
    }

    DisplayNameSubscriber(BlacklistAdapter adapter, BlacklistAdapter.BlacklistViewHolder holder, String userId) {
        this.adapter = adapter;
        this.holder = holder;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final BlacklistAdapter adapter;
    final BlacklistAdapter.BlacklistViewHolder holder;
    final String userId;
}
