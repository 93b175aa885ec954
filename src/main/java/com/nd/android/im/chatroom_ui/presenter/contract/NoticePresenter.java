/*
 * Contract for loading a hall notice into a view that supplies a preference key and receives the
 * loaded notice.
 */
package com.nd.android.im.chatroom_ui.presenter.contract;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;

public interface NoticePresenter {

    interface NoticeView {
        String getPreferenceKey(String UUID);
        void getNoticeSuccess(ChatHallNotice notice);
    }

    void loadNotice(Context context);
    void detach();
}
