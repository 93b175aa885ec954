/*
 * Handles pull-to-refresh by asking the presenter for the first page again.
 */
package com.nd.module_im.chatfilelist.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatFileListActivity_Base activity;

    SwipeRefreshListener(ChatFileListActivity_Base activity) {
        this.activity = activity;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh() {
        // false with 0L is the same first-page request loadFileList makes, so earlier paging is
        // replaced, not appended.
        activity.presenter.loadFiles(false, 0L);
    }
}
