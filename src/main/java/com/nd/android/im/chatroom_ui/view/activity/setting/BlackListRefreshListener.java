/*
 * Handles the pull-to-refresh gesture on the blacklist grid. With no network it shows a toast and
 * stops the spinner at once; otherwise it reloads through the activity.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

class BlackListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatroomBlackListActivity_Base activity;

    BlackListRefreshListener(ChatroomBlackListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        if (!NetWorkUtils.isNetworkAvaiable(activity)) {
            ToastUtils.display(activity, R.string.chatroom_network_invalid);
            // The layout turns its spinner on by itself when pulled, so without this call the
            // spinner would keep spinning.
            activity.hideRefreshing();
        } else {
            activity.loadBlackList();
        }
    }
}
