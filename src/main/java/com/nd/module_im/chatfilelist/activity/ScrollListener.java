/*
 * Loads the next page when scrolling stops at the bottom of the list. The presenter gets the
 * modify time of the adapter's last item as the point to continue from.
 */
package com.nd.module_im.chatfilelist.activity;

import android.view.View;
import android.widget.AbsListView;

import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

class ScrollListener implements AbsListView.OnScrollListener {
    final ChatFileListActivity_Base activity;

    ScrollListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 0 is SCROLL_STATE_IDLE. Loading starts only if the last visible position is the final
        // row, for example 19 of count 20, and bottomLoadingView exists and is visible.
        if (scrollState == 0 && absListView.getLastVisiblePosition() == (absListView.getCount() - 1) &&
                activity.bottomLoadingView != null && activity.bottomLoadingView.getVisibility() == View.VISIBLE) {
            // 下划到底部，加载下一页数据
            TransferItem lastItem = activity.fileAdapter.getLastItem();
            // With no last item there is no modify time to page from, so nothing is loaded.
            if (lastItem != null) {
                activity.presenter.loadFiles(true, lastItem.getModifyTime());
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
