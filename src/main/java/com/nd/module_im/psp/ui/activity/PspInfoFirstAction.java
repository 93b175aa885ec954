/*
 * Rx action that opens a shortcut from the account info screen each time its observable emits; the
 * emitted value carries no data.
 */
package com.nd.module_im.psp.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PspInfoFirstAction implements Action1 {
    final PspInfoActivity activity;

    PspInfoFirstAction(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object value) {
        // The cast to Void succeeds only for null, the one value a Void can hold; any other
        // emitted object throws ClassCastException.
        this.onRefreshRequested((Void) value);
    }

    public void onRefreshRequested(Void value) {
        this.activity.openShortcut();
    }
}
