/*
 * Handles the password join policy with a reminder dialog saying a password is needed. OK passes
 * this handler, the group id and the caller's callback to PasswordClickCallback, which asks for
 * the password and joins again. The callback adds nothing for Cancel.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.sdp.imapp.fix.Hack;

public class PasswordPolicyHandler extends BaseJoinPolicyHandler {
    public PasswordPolicyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleJoin(Context context, long gid, GroupJoiner.JoinCallback callback) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_join_policy_remind)
                .content(R.string.im_chat_join_request_need_passwd)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_ok)
                .callback(new PasswordClickCallback(this, context, gid, callback)).show();
    }
}
