/*
 * Click listener that opens the delivery activity's area selection dialog on every click,
 * whichever view is passed in.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AreaClickListener implements View.OnClickListener {
    final DeliverAddressActivity activity;

    AreaClickListener(DeliverAddressActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.showSelectAreaDlg();
    }
}
