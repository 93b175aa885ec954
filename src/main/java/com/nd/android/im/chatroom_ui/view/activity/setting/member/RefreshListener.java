/*
 * Handles pull-to-refresh on the member list by reloading from the start through loadMembers. When
 * offline, it shows a toast and stops the spinner that the gesture started.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatroomMemberListActivity_Normal activity;

    RefreshListener(ChatroomMemberListActivity_Normal activity) {
        this.activity = activity;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        if (!NetWorkUtils.isNetworkAvaiable(activity)) {
            ToastUtils.display(activity, R.string.chatroom_network_invalid);
            // The swipe turned the spinner on, so it has to be turned off here or it would keep
            // spinning.
            activity.hideRefreshing();
        } else {
            activity.loadMembers();
        }
    }
}
