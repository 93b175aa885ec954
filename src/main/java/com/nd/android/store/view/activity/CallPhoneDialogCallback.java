/*
 * Dialog button handler that, when the user confirms, opens the phone dialer with the contact
 * phone number held by the order detail screen.
 */
package com.nd.android.store.view.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SysIntent;

class CallPhoneDialogCallback extends MaterialDialog.ButtonCallback
{
     final OrderDetailActivity activity;
     
    CallPhoneDialogCallback(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onPositive(MaterialDialog dialog)
    {
        // mContactInfo is read when the button is pressed, not when the dialog is built, so it
        // must be non-null by then or this line throws.
        SysIntent.dial(activity, activity.mContactInfo.getContactPhone());
    }
}
