/*
 * Handles the pending-approval join result by showing a toast saying the group owner must grant
 * the request. It does not navigate or finish anything; JoinResultSubscriber clears the callback's
 * pending state when the stream completes.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public class PendingOwnerGrantHandler implements JoinResultHandler {
    public PendingOwnerGrantHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleResult(Context context, GroupJoinResult result, long gid,
            GroupJoiner.JoinCallback callback) {
        ToastUtils.display(context, R.string.im_chat_need_group_owner_grant);
    }
}
