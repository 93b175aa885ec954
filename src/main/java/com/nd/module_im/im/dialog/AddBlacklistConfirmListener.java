/*
 * Handles the confirm button of the add-to-blacklist prompt. It logs an analytics event and
 * refuses to blacklist the signed-in user, which it detects by comparing the target id with the
 * current URI. Otherwise it hands off to the dialog builder's addToBlacklist, which runs the
 * request in the background.
 */
package com.nd.module_im.im.dialog;

import android.content.DialogInterface;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

class AddBlacklistConfirmListener implements DialogInterface.OnClickListener {
    final AddBlacklistDialog AddBlacklistDialog;

    AddBlacklistConfirmListener(AddBlacklistDialog dialog) {
        this.AddBlacklistDialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        EventAspect.triggerEvent("IM_talk_set_blacklist", "添加到黑名单—确定");
        String currentUri = IMGlobalVariable.getCurrentUri();
        // A null userId can't match the current URI, so it falls through to the request; dismiss
        // runs only after addToBlacklist has been called.
        if (AddBlacklistDialog.userId != null
                && AddBlacklistDialog.userId.equals(currentUri)) {
            ToastUtils
                    .display(
                            AddBlacklistDialog.context,
                            R.string.im_chat_blacklist_canot_add_self);
        } else {
            AddBlacklistDialog.addToBlacklist();
            dialog.dismiss();
        }
    }
}
