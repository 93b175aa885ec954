/*
 * Receives the forward dialog's outcome and acts only when it is positive. It sets repost_type to
 * 1 in the shared bundle, then hands the bundle and the stored group type, id, name and extra to
 * SelectContactManager.forwardMsg. A negative result does nothing.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.group.dialog.ForwardDialog;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

final class ForwardMsgCallback implements ForwardDialog.ForwardResultListener {

    final Bundle bundle;
    final EntityGroupType groupType;
    final String forwardId;
    final String forwardName;
    final String forwardExtra;
    final Context context;

    ForwardMsgCallback(Bundle bundle, EntityGroupType groupType, String forwardId, String forwardName, String forwardExtra, Context context) {this.bundle = bundle;
        this.groupType = groupType;
        this.forwardId = forwardId;
        this.forwardName = forwardName;
        this.forwardExtra = forwardExtra;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(boolean passed) {
        if (passed) {
            // This overwrites any earlier repost_type. ForwardMsgDialogCallback writes 0 only when
            // the key is absent, so a 1 set here survives if that handler later runs on the same
            // bundle.
            bundle.putInt("repost_type", 1);
            SelectContactManager.forwardMsg(bundle, groupType, forwardId, forwardName, forwardExtra, context);
        }
    }
}
