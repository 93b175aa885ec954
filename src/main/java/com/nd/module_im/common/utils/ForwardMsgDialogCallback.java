/*
 * Positive-button handler for a forward-confirm dialog. It marks the host activity's result as
 * RESULT_OK, makes sure the bundle carries a repost_type, and passes the bundle with the stored
 * target details to SelectContactManager.forwardMsg.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

final class ForwardMsgDialogCallback extends MaterialDialog.ButtonCallback {

    final Context context;
    final Bundle bundle;
    final EntityGroupType groupType;
    final String forwardId;
    final String forwardName;
    final String forwardExtra;

    ForwardMsgDialogCallback(Context context, Bundle bundle, EntityGroupType groupType, String forwardId, String forwardName, String forwardExtra) {
        this.context = context;
        this.bundle = bundle;
        this.groupType = groupType;
        this.forwardId = forwardId;
        this.forwardName = forwardName;
        this.forwardExtra = forwardExtra;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);

        // The context may be a theme wrapper, so it is unwrapped to its Activity before the result
        // is set. The next line assumes an Activity was found.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        activity.setResult(Activity.RESULT_OK);

        // Defaults repost_type to 0 but keeps a value that is already set, such as the 1 written
        // by ForwardMsgCallback.
        if ( !bundle.containsKey("repost_type")) {
            bundle.putInt("repost_type", 0);
        }

        SelectContactManager.forwardMsg(bundle, groupType, forwardId, forwardName, forwardExtra, context);
    }
}
