/*
 * Returns the tapped cancel reason to the calling screen. It reports a selection event, puts the
 * adapter item under the cancel_order_reason extra, sets RESULT_OK and finishes the activity.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

class CancelReasonClickListener implements AdapterView.OnItemClickListener {
    final OrderCancelReasonActivity activity;

    CancelReasonClickListener(OrderCancelReasonActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventReporter.getInstance().reportEvent(activity, "social_shop_afterSaleChooseReason_select");
                Intent data = new Intent();
                // The item is cast to String, so the adapter must hold plain strings or this click
                // throws ClassCastException.
                data.putExtra("cancel_order_reason", (String) activity.mAdapter.getItem(position));
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();

            }
}
