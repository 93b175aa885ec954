/*
 * When run, scrolls the group-send screen's list to the item just before the given position, so a
 * position of 10 scrolls to adapter index 9.
 */
package com.nd.module_im.psp.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Being a Runnable, the scroll can be posted and carried out later rather than done at once.
 */
class ScrollToPositionRunnable implements Runnable {
    final PspGroupSendMsgActivity activity;
    final int position;

    ScrollToPositionRunnable(PspGroupSendMsgActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(this.position - 1);
    }
}
