/*
 * Loads the next page of search results when the search list comes to rest on its last row. It
 * reads the current keyword and the last loaded item from the activity's search adapter, then asks
 * the presenter for results that continue after that item's modify time.
 */
package com.nd.module_im.chatfilelist.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

class ListScrollListener implements AbsListView.OnScrollListener{

    final ChatFileListActivity_Base activity;

    ListScrollListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list only counts as scrolled to the bottom when it is idle, visible, and showing its
        // last row; in a 20-row list, getLastVisiblePosition must equal 19.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount()-1
                && view.getVisibility() == View.VISIBLE) { // 滚动到了最底部
            String cursor = activity.searchAdapter.getKeyword();
            TransferItem item = activity.searchAdapter.getLastItem();
            // A visible loading view means more results may still exist; with no keyword or no
            // loaded item there is nothing to page from.
            if (!TextUtils.isEmpty(cursor)
                    && item != null
                    && activity.searchLoadingView != null
                    && activity.searchLoadingView.getVisibility() == View.VISIBLE) {
                // A fresh query passes false and 0, while this call passes true and the last
                // item's modify time, so the presenter continues after that item.
                activity.presenter.search(activity.searchAdapter.getKeyword(), true, item.getModifyTime());
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
