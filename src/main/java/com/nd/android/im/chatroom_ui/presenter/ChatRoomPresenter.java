/*
 * Extends the chat fragment presenter with set-up from a Bundle and a start call, and with a view
 * that can show or hide a tip, toast a string resource, close its activity and react after login.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.os.Bundle;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;

public interface ChatRoomPresenter extends IChatFragmentPresenter {

    interface ChatRoomView extends IChatFragmentPresenter.IView {

        void initTipOperator(boolean bShow);

        void toast(int resId);

        void finishActivity();

        void afterLogin();
    }

    void init(Bundle presenterBundle);

    void start();
}
