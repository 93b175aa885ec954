/*
 * Handles the answer-right join policy with a reminder dialog saying the request needs the right
 * answer. OK hands over to AnswerRightClickCallback, which reads the question from this handler's
 * policy. The callback adds nothing for Cancel.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.sdp.imapp.fix.Hack;

public class AnswerRightPolicyHandler extends BaseJoinPolicyHandler {
    public AnswerRightPolicyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleJoin(Context context, long gid, GroupJoiner.JoinCallback callback) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_join_policy_remind)
                .content(R.string.im_chat_join_request_need_answer_right)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_ok)
                .callback(new AnswerRightClickCallback(this, context, gid)).show();
    }
}
