/*
 * Click handler for the shade area of MoreFragment. Each click posts EVENTBUS_EXIST with no data,
 * which ShareEventReceiver answers by finishing ShareActivity.
 */
package com.nd.android.socialshare.activity;

import android.view.View;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;

class ExitClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    ExitClickListener(MoreFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EventBus.postEvent("EVENTBUS_EXIST", null);
    }
}
