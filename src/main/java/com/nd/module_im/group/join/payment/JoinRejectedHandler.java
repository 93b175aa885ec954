/*
 * Shows a toast when a join request is rejected, choosing the text from the rejecting policy. An
 * answer policy gives the wrong-answer message and a password policy gives the wrong-password
 * message. Any other type, or no policy at all, gives the generic rejection message. The callback
 * is not invoked.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.module_im.group.join.GroupJoiner.JoinCallback;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 规则校验失败的处理
 */
public class JoinRejectedHandler implements JoinResultHandler {

    public JoinRejectedHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleResult(final Context context, GroupJoinResult result, long groupId, final JoinCallback callback) {
        IJoinPolicy policy = result.getPolicy();
        // This default is kept when the policy is null or of any other type.
        int msgResId = R.string.im_chat_application_was_rejected;
        if (policy != null) {
            if (policy.getType() == JoinPolicyType.ANSWER_RIGHT) {
                msgResId = R.string.im_chat_answer_error;
            } else if (policy.getType() == JoinPolicyType.PASSWORD) {
                msgResId = R.string.im_chat_password_error;
            }
        }

        ToastUtils.display(context, msgResId);
    }
}
