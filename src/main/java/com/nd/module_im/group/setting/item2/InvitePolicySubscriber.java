/*
 * Handles the result of an invite-policy change for InvitePolicyItem. Success shows a toast and
 * re-applies the policy the server returns. Failure hides the progress, shows the error text or a
 * fallback, and flips the switch back to where it was before the user tapped it.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import rx.Subscriber;

class InvitePolicySubscriber extends Subscriber {
    final InvitePolicyItem item;

    InvitePolicySubscriber(InvitePolicyItem item) {
        this.item = item;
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
                , R.string.im_chat_group_modify_invite_policy_failed);
        item.showToast(message);
        item.toggle();
    }

    @Override
    public void onNext(Object o) {
        onInvitePolicyChanged((Map<String, Object>) o);
    }

    public void onInvitePolicyChanged(Map<String, Object> data) {
        item.showToastRes(R.string.im_chat_modify_success);

        // The returned map holds the policy as an Integer under invite_policy; ONLY_MANAGER gives
        // true, which turns the switch off.
        int value = (Integer) data.get("invite_policy");
        GroupInvitePolicy policy = GroupInvitePolicy.forValue(value);
        item.applyInvitePolicy(policy == GroupInvitePolicy.ONLY_MANAGER);
    }
}
