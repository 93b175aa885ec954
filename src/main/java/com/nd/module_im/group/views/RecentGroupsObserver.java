/*
 * Watches IM events and asks the owning RecentGroupsView to reload its groups whenever a group
 * message is sent, received or recalled, and after every deletion. Connection status changes and
 * forced logout are ignored.
 */
package com.nd.module_im.group.views;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

class RecentGroupsObserver implements IIMObserver {
    final RecentGroupsView recentGroupsView;

    RecentGroupsObserver(RecentGroupsView recentGroupsView) {
        this.recentGroupsView = recentGroupsView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus imStatus) {

    }

    @Override
    public void onForceOffLine() {

    }

    @Override
    public void onMessageSend(ISDPMessage msg) {
        if (MessageUtils.isGroupMessage(msg)) {
            recentGroupsView.refreshGroups();
        }
    }

    @Override
    public void onMessageReceived(ISDPMessage msg) {
        if (MessageUtils.isGroupMessage(msg)) {
            recentGroupsView.refreshGroups();
        }
    }

    @Override
    public void onMessageDeleted(ISDPMessage msg, String oldNo) {
        // Unlike the other message callbacks, this one has no group check, so deleting any
        // message, including a one-to-one message, triggers a reload.
        recentGroupsView.refreshGroups();
    }

    @Override
    public void onMessageRecalled(ISDPMessage msg) {
        if (MessageUtils.isGroupMessage(msg)) {
            recentGroupsView.refreshGroups();
        }
    }
}
