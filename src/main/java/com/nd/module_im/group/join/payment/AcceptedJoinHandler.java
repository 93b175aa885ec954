/*
 * Handles a successful join. It shows a success toast, opens the chat screen for the group id and,
 * when the callback asks for it, finishes the activity behind the given context.
 */
package com.nd.module_im.group.join.payment;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.GroupJoiner;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public class AcceptedJoinHandler implements JoinResultHandler {
    public AcceptedJoinHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleResult(Context context, GroupJoinResult result, long gid,
            GroupJoiner.JoinCallback callback) {
        ToastUtils.display(context, R.string.im_chat_join_success);
        // The group id is passed as its decimal string.
        ActivityUtil.goChatActivity(context, String.valueOf(gid), "", "", true);
        if (callback.isFinishAfterJoinSuccess()) {
            // The context may be a theme wrapper, so it is unwrapped first; if no activity is
            // found, nothing is finished.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
