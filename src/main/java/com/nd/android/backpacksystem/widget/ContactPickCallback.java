/*
 * Supplies request code 2 and the activity of the owning item action dialog, reached through the
 * click listener, when the send button opens the contact-chooser page for a result.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

class ContactPickCallback implements ICallBackListener {
    final ItemActionClickListener clickListener;

    ContactPickCallback(ItemActionClickListener clickListener) {
        this.clickListener = clickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRequestCode() {
        return 2;
    }

    @Override
    public Activity getActivityContext() {
        return clickListener.dialog.activity;
    }
}
