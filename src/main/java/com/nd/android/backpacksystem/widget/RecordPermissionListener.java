/*
 * Handles the result of the RECORD_AUDIO request made when the record button is clicked. When
 * permission is granted, it opens the dialog's bottom panel with the emotion view hidden and logs
 * a tracking event. A denial is left to the base class.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;

import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.sdp.imapp.fix.Hack;

import permissioncheck.BasePermissionResultListener;

class RecordPermissionListener extends BasePermissionResultListener{
    final SendGiftClickListener clickHandler;

    RecordPermissionListener(SendGiftClickListener clickHandler) {
        this.clickHandler=clickHandler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(Activity context) {
        clickHandler.dialog.showSmileyPanel(false);
        AppUtils.trackEvent(clickHandler.dialog.getContext(), "social_backpack_sendgift_insert_voice");

    }

    @Override
    public void onFailure(Activity context) {
        super.onFailure(context);
    }
}
