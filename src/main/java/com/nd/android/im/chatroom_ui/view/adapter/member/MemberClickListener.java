/*
 * Click handler for one invite row that emits the row's user and position through the owning
 * adapter's selectSubject. The position is the one captured at bind time and is not read again at
 * click time.
 */
package com.nd.android.im.chatroom_ui.view.adapter.member;

import android.support.v4.util.Pair;
import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

class MemberClickListener implements View.OnClickListener {

    final InviteMemberAdapter.CheckableMemberViewHolder holder;
    final IChatUser user;
    final int position;


    MemberClickListener(InviteMemberAdapter.CheckableMemberViewHolder holder, IChatUser user, int position) {
        this.holder = holder;
        this.user = user;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectSubject.onNext(Pair.create(user, position));
    }

}
