/*
 * Rx filter that passes a hall notice only when it is non-null and its content differs from the
 * content saved earlier.
 */
package com.nd.android.im.chatroom_ui.presenter.contract.impl;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NoticeFilter implements Func1<ChatHallNotice, Boolean> {
    final NoticePresenterImpl presenter;
    final String savedContent;

    NoticeFilter(NoticePresenterImpl presenter, String savedContent) {
        this.presenter = presenter;
        this.savedContent = savedContent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(ChatHallNotice notice) {
        return isChanged(notice);
    }

    public Boolean isChanged(ChatHallNotice notice) {
        // The saved content is the receiver of equals, so a null notice content counts as changed.
        return notice != null && !savedContent.equals(notice.getContent());
    }

}
