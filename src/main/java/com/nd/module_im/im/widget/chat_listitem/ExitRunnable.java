/*
 * Asks a pending-exit holder's target to exit, but only if a target is set when the runnable runs.
 * Any Exception thrown by exit is caught and printed rather than thrown to the thread running it.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

class ExitRunnable implements Runnable {
    final ChatItemHolder.PendingExitHolder holder;

    ExitRunnable(ChatItemHolder.PendingExitHolder holder) {
        this.holder = holder;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            if (null != holder.exitTarget) {
                holder.exitTarget.exit();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
