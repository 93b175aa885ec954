/*
 * Loads the anonymous hall notice for the current user and shows it only when it differs from the
 * copy saved in the "sp_chatroom" preferences. The preference key comes from the view and the
 * current URI. The saved content feeds NoticeFilter, and the same preferences and key go to
 * NoticeSubscriber, which stores the new content.
 */
package com.nd.android.im.chatroom_ui.presenter.contract.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

public class NoticePresenterImpl extends BasePresenter {

    public NoticePresenterImpl(@NonNull NoticeView view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadNotice(Context context) {
        // A second call while a load is active, or a call with no context, is ignored.
        if (!RxJavaUtils.isSubscribed(subscription) && context != null) {
            if (view == null) {
                return;
            }

            String key = null;
            // Without a current URI there is no key, so nothing is loaded.
            String currentUri = IMSDKGlobalVariable.getCurrentUri();
            if (!TextUtils.isEmpty(currentUri)) {
                key = view.getPreferenceKey(currentUri);
            } else {
                return;
            }
            SharedPreferencesUtil preferences = new SharedPreferencesUtil(context,
                    "sp_chatroom");
            // An empty string is the default when nothing is stored, so the first non-empty notice
            // passes the filter.
            String content = preferences.getString(key, "");
            
            subscription = ChatRoomManagerFactory.INSTANCE
                    .getChatRoomManager(ChatRoomType.ANONYMOUS)
                    .getChatRoomOperator()
                    .getHallNotice()
                    .filter(new NoticeFilter(this, content))
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new NoticeSubscriber(this, preferences, key));
        }
    }

}
