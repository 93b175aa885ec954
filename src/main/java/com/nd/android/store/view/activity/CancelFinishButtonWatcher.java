/*
 * Edit listener for the order-cancel screen that asks the activity to re-evaluate its finish
 * button after every text change.
 */
package com.nd.android.store.view.activity;

import com.nd.sdp.imapp.fix.Hack;

class CancelFinishButtonWatcher implements OrderCancelActivity.EditListener {
    final OrderCancelActivity activity;

    CancelFinishButtonWatcher(OrderCancelActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
        public void afterTextChanged() {
            activity.updateFinishButton();
        }
}
