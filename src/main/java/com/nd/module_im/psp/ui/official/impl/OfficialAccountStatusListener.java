/*
 * Watches account status broadcasts for an open psp chat owned by PspChatPresenterImpl and reacts
 * to two events only, each only when it concerns the chatted account: an unsubscribe makes the
 * host activity report a chat error, and a detail change posts ChatNameUpdater to the UI thread.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

class OfficialAccountStatusListener implements IOAStatusObserver {
    final PspChatPresenterImpl chatView;

    OfficialAccountStatusListener(PspChatPresenterImpl chatView) {
        this.chatView = chatView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail o) {
        // do nothing
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail o) {
        // Accounts are matched by comparing mContactId case-insensitively with the event's uri as
        // text; the host activity must implement ChatFragment.ChatUIInterface or the cast fails.
        if (o != null && chatView.mContactId != null && chatView.mContactId.equalsIgnoreCase(o.getUri() + "")) {
            //当前聊天对象就是被取消关注的订阅号时，通知宿主界面聊天出错。
            ChatFragment.ChatUIInterface parentActivity = (ChatFragment.ChatUIInterface) chatView.view.getHostActivity();
            parentActivity.onChatError();
        }
    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail o) {
        // do nothing
    }

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail o) {
        // This match is case-sensitive and the detail is not null-checked; posting keeps the title
        // change on the UI thread.
        if (chatView.mContactId != null && chatView.mContactId.equals(String.valueOf(o.getUri()))) {
            chatView.view.getHostActivity().runOnUiThread(new ChatNameUpdater(this, o));
        }
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountDetail) {
        // do nothing
    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountDetail) {
        // do nothing
    }

    @Override
    public void onOfficialAccountCanceled(long id) {
        // do nothing
    }

}
