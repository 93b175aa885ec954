/*
 * Loads the next page of members when the list is scrolled to its last row and no load is already
 * running.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import android.view.View;
import android.widget.AbsListView;

import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

class ScrollListener implements AbsListView.OnScrollListener {
    final ChatroomMemberListActivity_Normal activity;

    ScrollListener(ChatroomMemberListActivity_Normal activity) {
        this.activity = activity;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // The end is reached when the first visible row plus the visible count equals the total.
        // For example, rows from 30 with 10 visible out of 40 gives 30 + 10 = 40. The isLoading
        // check keeps repeated scroll events from sending overlapping requests.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !activity.presenter.isLoading()) {
            if (!NetWorkUtils.isNetworkAvaiable(activity)) {
                // Offline, every scroll event at the end shows the toast again and nothing is
                // requested.
                ToastUtils.display(activity, R.string.chatroom_network_invalid);
            } else if (activity.adapter != null) {
                if (activity.footerView.getVisibility() != View.VISIBLE) {
                    activity.footerView.setVisibility(View.VISIBLE);
                }
                // Passes the number of base members already loaded, for example 40 after two full
                // pages, so the presenter can continue from there.
                activity.presenter.loadMoreMembers(activity.adapter.getBaseCount());
            }
        }
    }
}
