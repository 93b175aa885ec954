/*
 * Message-entry join screen that reacts to the join outcome itself. A rejected result shows the
 * wrong-answer toast and closes the screen. An accepted one shows success, opens the group chat
 * and closes. It is launched with a group id and a hint for the input.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public class GroupVerificationReqInputMsgActivity extends GroupVerificationReqOnlyMsgActivity {

    public GroupVerificationReqInputMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 请求入群时的验证信息输入界面
     * @param context Activity的上下文
     * @param groupId 群id
     * @param hint 群验证信息的hint文本
     */
    public static void start(Context context, long groupId, String hint){
        Intent intent = new Intent(context, GroupVerificationReqInputMsgActivity.class);
        intent.putExtra("PARAM_GROUP_ID", groupId);
        intent.putExtra("PARAM_GROUP_HINT_MSG", hint);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(GroupJoinResult result) {
        // Any other result type gets neither a toast nor finish, so the screen stays open.
        if(result.getType() == GroupJoinResultType.GroupJoinRejected){
            ToastUtils.display(this, R.string.im_chat_group_join_answer_wrong);
            finish();
        } else if(result.getType() == GroupJoinResultType.GroupJoinAccepted){
            // The chat is opened with the group id turned into a string.
            ToastUtils.display(this, R.string.im_chat_join_success);
            //直接打开群聊会话框
            ActivityUtil.goChatActivity(this, String.valueOf(groupId), "", "", true);
            finish();
        }
    }
}
