/*
 * Handles the answer join policy by showing a reminder that the request needs an answer. OK passes
 * control to AnswerClickCallback, which reads the question from this handler's policy. The
 * callback adds nothing for Cancel.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.sdp.imapp.fix.Hack;

public class AnswerPolicyHandler extends BaseJoinPolicyHandler {
    public AnswerPolicyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleJoin(Context context, long gid, GroupJoiner.JoinCallback callback) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_join_policy_remind)
                .content(R.string.im_chat_join_request_need_answer)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_ok)
                .callback(new AnswerClickCallback(this, context, gid)).show();
    }
}
