/*
 * Positive-button callback for the password policy. It opens a password entry dialog whose input
 * goes to PasswordInputCallback. That callback reads this object's context, group id, JoinCallback
 * and owner to retry the join.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.dialog.JoinPasswordDialog;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.sdp.imapp.fix.Hack;

class PasswordClickCallback extends MaterialDialog.ButtonCallback {
    final PasswordPolicyHandler owner;

    final Context context;

    final long groupId;

    final GroupJoiner.JoinCallback callback;

    PasswordClickCallback(PasswordPolicyHandler owner, Context context, long groupId,
                          GroupJoiner.JoinCallback callback) {
        this.owner = owner;
        this.context = context;
        this.groupId = groupId;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onPositive(MaterialDialog dialog) {
        JoinPasswordDialog passwordDialog =
                new JoinPasswordDialog(context, new PasswordInputCallback(this));
        passwordDialog.setTitle(R.string.im_chat_enter_group_join_passwd);
        passwordDialog.show();
    }
}
