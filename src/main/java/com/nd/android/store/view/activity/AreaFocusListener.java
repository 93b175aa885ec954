/*
 * Focus listener that reports a usage event and then opens the delivery activity's area selection
 * dialog when its view gains focus.
 */
package com.nd.android.store.view.activity;

import android.view.View;

import com.nd.android.store.util.EventReporter;
import com.nd.sdp.imapp.fix.Hack;

class AreaFocusListener implements View.OnFocusChangeListener {
    final DeliverAddressActivity activity;

    AreaFocusListener(DeliverAddressActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus also triggers this callback, so the check keeps the dialog from opening
        // again when focus leaves.
        if (hasFocus) {
            EventReporter.getInstance().reportEvent(activity, "social_shop_areaSelect_view");
            activity.showSelectAreaDlg();
        }
    }
}
