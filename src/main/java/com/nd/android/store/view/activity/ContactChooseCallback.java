/*
 * Supplies request code 2 and the order-confirm activity when the contact-choose page is opened
 * for a result.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;

class ContactChooseCallback implements ICallBackListener {
    final ContactChooseClickListener listener;

    ContactChooseCallback(ContactChooseClickListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getRequestCode() {
                // Any code that handles the contact-choose result has to compare against this same
                // value, 2.
                return 2;
            }

            @Override
            public Activity getActivityContext() {
                return listener.activity;
            }
}
