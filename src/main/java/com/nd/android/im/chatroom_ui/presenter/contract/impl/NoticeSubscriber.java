package com.nd.android.im.chatroom_ui.presenter.contract.impl;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import rx.Subscriber;

/**
 * Receives a changed hall notice, writes its content under the preference key and hands the notice
 * to the view. Completion and errors are ignored.
 */
class NoticeSubscriber extends Subscriber<ChatHallNotice> {
    final NoticePresenterImpl presenter;
    final SharedPreferencesUtil preferences;
    final String preferenceKey;

    NoticeSubscriber(NoticePresenterImpl presenter, SharedPreferencesUtil preferences, String preferenceKey) {
        this.presenter = presenter;
        this.preferences = preferences;
        this.preferenceKey = preferenceKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(ChatHallNotice notice) {
        saveAndNotify(notice);
    }

    public void saveAndNotify(ChatHallNotice notice) {
        if (presenter.view != null) {
            // Content is saved only while a view is attached, so the next load compares against
            // the content last shown.
            preferences.putString(preferenceKey, notice.getContent());
            presenter.view.getNoticeSuccess(notice);
        }
    }

}
