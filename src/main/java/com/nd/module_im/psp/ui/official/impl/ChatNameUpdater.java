/*
 * Runnable that OfficialAccountStatusListener posts to the UI thread when the chatted account
 * changes; it copies the new account name into the chat presenter and refreshes the title.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

class ChatNameUpdater implements Runnable {
    final OfficialAccountStatusListener listener;
    final OfficialAccountDetail detail;

    ChatNameUpdater(OfficialAccountStatusListener listener, OfficialAccountDetail detail) {
        this.listener = listener;
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // getPsp_name() must not return null, since equals is called on it; an unchanged name
        // skips the title update.
        if (!detail.getPsp_name().equals(listener.chatView.toChatUsername)) {
            listener.chatView.toChatUsername = detail.getPsp_name();
            listener.chatView.view.getTvTitle().setText(listener.chatView.getChatNameString());
        }
    }
}
