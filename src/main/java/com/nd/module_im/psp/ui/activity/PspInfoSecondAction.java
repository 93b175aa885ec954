/*
 * Rx action that opens the group-message screen from the account info screen each time its
 * observable emits; the emitted value carries no data.
 */
package com.nd.module_im.psp.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PspInfoSecondAction implements Action1 {
    final PspInfoActivity activity;

    PspInfoSecondAction(PspInfoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object value) {
        // The cast to Void succeeds only for null; any other emitted object throws
        // ClassCastException.
        this.onCompleteRequested((Void) value);
    }

    public void onCompleteRequested(Void value) {
        this.activity.openGroupMessage();
    }
}
