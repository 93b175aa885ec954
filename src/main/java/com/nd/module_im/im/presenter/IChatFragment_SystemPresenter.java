/*
 * Contract for system-message chats: it adds extra menu items, local broadcast handling and
 * deleting history, and its view adds nothing to the base view.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.view.Menu;

public interface IChatFragment_SystemPresenter extends IChatFragmentPresenter {

    /** 给 ChatFragment 追加系统会话的 menu */
    void addExtMenuItem(Menu menu);

    /** 处理接收到的本地广播 */
    void doOnReceiveBroadcast(Intent intent);

    void deleteHistory();

    interface IView extends IChatFragmentPresenter.IView {
    }
}
