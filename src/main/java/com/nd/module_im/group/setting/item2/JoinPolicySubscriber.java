/*
 * Handles the result of a join-policy update for JoinPolicyItem. Success shows a success toast and
 * displays the policy the server returns, and failure shows the error's text or a fallback
 * message. Completion and failure both hide the progress indicator.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Subscriber;

class JoinPolicySubscriber extends Subscriber {
    final JoinPolicyItem item;

    JoinPolicySubscriber(JoinPolicyItem itemView) {
        this.item = itemView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        item.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        item.dismissProgress();
        String message = ErrorMessages.messageOrResource(e
                , R.string.im_chat_group_modify_request_policy_failed);
        item.showToast(message);
    }

    @Override
    public void onNext(Object o) {
        onJoinPolicyChanged((Map<String, Object>) o);
    }

    public void onJoinPolicyChanged(Map<String, Object> map) {
        item.showToastRes(R.string.im_chat_modify_success);

        // The server's value, an Integer under request_policy, is what gets shown and stored, not
        // the choice that was sent.
        GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.forValue((Integer) map.get("request_policy"));
        item.showJoinPolicy(policy);
    }
}
