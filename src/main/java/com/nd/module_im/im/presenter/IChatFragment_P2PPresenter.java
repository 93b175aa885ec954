/*
 * Contract for one-to-one chats. The presenter adds the quick phone number, broadcast handling,
 * online status, the burn option and the red envelope action. The view exposes the user-info
 * header, subtitle, typing state, detail menu and send-flower controls.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Description : Chat业务逻辑
 */
public interface IChatFragment_P2PPresenter extends IChatFragmentPresenter {


    /** 获取快捷号码 */
    void getQuickPhone();

    /** 处理接收到的本地广播 */
    void doOnReceiveBroadcast(Intent intent);

    /**
     * Whether online status is shown; notifyOnlineStatus pushes the current status out.
     */
    boolean showOnlineStatus();

    void notifyOnlineStatus();

    boolean isBurnEnabled();

    void goRedEvenlope();

    interface IView extends IChatFragmentPresenter.IView {
        LinearLayout getUserInfoContainer();

        TextView getTvSubTitle();

        void changeTypingStatus(boolean isTyping);

        MenuItem getDetailMenu();

        void initSendFlowerView(View rootView);

        ImageView getChatLevelIcon();

        RelativeLayout getBtnSendFlower();

        void refreshDetailMenu();

        /**
         * Lets the presenter check whether the fragment is attached before it touches views.
         */
        boolean isFragmentAdded();
    }

}
