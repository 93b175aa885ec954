/*
 * Loads more messages into the group-send screen when its list is scrolled to the top and comes to
 * rest, using the id of the last message the activity holds as the anchor for the presenter's
 * loadMessages call.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class PspGroupMsgScrollListener extends RecyclerView.OnScrollListener {
    final PspGroupSendMsgActivity activity;

    PspGroupMsgScrollListener(PspGroupSendMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A newState of 0 is RecyclerView's idle state, so loading waits until the scroll ends;
        // the isEmpty check keeps get(size - 1) from throwing when no messages are held.
        if (activity.layoutManager.findFirstVisibleItemPosition() == 0 && newState == 0 && !activity.messages.isEmpty()) {
            activity.presenter.loadMessages(((ISDPMessage) activity.messages.get(activity.messages.size() - 1)).getMsgId(), 15);
        }

    }
}
