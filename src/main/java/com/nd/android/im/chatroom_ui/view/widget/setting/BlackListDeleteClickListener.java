/*
 * Delete button handler for a black list row: when the network is up, it passes the row's current
 * user to the row's callback.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.view.View;

import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

class BlackListDeleteClickListener implements View.OnClickListener {

    final ChatroomBlackListItemView view;

    BlackListDeleteClickListener(ChatroomBlackListItemView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // With no network, it only shows a toast and the callback is not run.
        if (!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
            ToastUtils.display(view.getContext(), R.string.chatroom_network_invalid);
            return;
        }
        if (view.callback != null) {
            // The user is read at click time, so it follows the latest setData.
            view.callback.accept(view.user);
        }
    }
}
