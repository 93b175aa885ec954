/*
 * Runnable posted by RecallListener that reloads the first page of the list through the activity's
 * presenter.
 */
package com.nd.module_im.chatfilelist.activity;

import com.nd.sdp.imapp.fix.Hack;

class RecallRefreshTask implements Runnable {
    final RecallListener outer;

    RecallRefreshTask(RecallListener outer) {
        this.outer = outer;
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        outer.activity.presenter.loadFiles(false, 0L);
    }
}
