/*
 * Message-only join screen for groups that review requests. It is launched with the group id and
 * the default input hint. Any join result shows the request-sent toast and closes the screen.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public class GroupVerificationReqMsgVerifyActivity extends GroupVerificationReqOnlyMsgActivity{

    public GroupVerificationReqMsgVerifyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 请求入群的验证信息输入界面
     * @param context activity的上下文
     * @param groupId 群id
     */
    public static void start(Context context, long groupId){
        Intent intent = new Intent(context, GroupVerificationReqMsgVerifyActivity.class);
        intent.putExtra("PARAM_GROUP_ID", groupId);
        // The hint is the same string the base sets by default, so the input keeps the default
        // hint.
        intent.putExtra("PARAM_GROUP_HINT_MSG", context.getString(R.string.im_chat_group_verification_input_hint));
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(GroupJoinResult result) {
        ToastUtils.display(this, R.string.im_chat_group_verification_post_msg_success);
        finish();
    }
}
