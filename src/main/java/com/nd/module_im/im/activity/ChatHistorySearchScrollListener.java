/*
 * Asks the search activity for more results with its current keyword when the list is scrolled to
 * its end, unless the presenter is already fetching data.
 */
package com.nd.module_im.im.activity;

import android.widget.AbsListView;

import com.nd.sdp.imapp.fix.Hack;

class ChatHistorySearchScrollListener implements AbsListView.OnScrollListener {
    final ChatHistoryMsgSearchActivity activity;

    ChatHistorySearchScrollListener(ChatHistoryMsgSearchActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible 15 plus 5 visible equals 20 total, so the bottom is reached. The
        // loading check keeps repeated scroll callbacks from sending duplicate requests, and
        // false, unlike the submit path's true, marks this as a follow-up load.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && !activity.presenter.isGettingData()) {
            activity.searchMessages(activity.keyword, false);
        }
    }
}
