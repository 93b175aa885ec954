/*
 * Group settings switch for whether every member may invite others: on means all members, off
 * means managers only. Binding sets the switch from the invite_policy param. Toggling sends the
 * matching policy on an IO thread with a 10 second timeout. InvitePolicySubscriber then, on the
 * main thread, shows the server's value on success or flips the switch back on failure.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.SwitchSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群信息-邀请政策
 */
public class InvitePolicyItem extends SwitchSettingItem {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public InvitePolicyItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_invite_policy);

        // The param is read as "only managers may invite", which applyInvitePolicy inverts for the
        // switch.
        Boolean value = (Boolean) params.get("invite_policy");
        applyInvitePolicy(Boolean.valueOf(value.booleanValue()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switch on maps to ALL_MEMBER and off to ONLY_MANAGER.
        updateInvitePolicy(switchView.isChecked() ? GroupInvitePolicy.ALL_MEMBER : GroupInvitePolicy.ONLY_MANAGER);
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    private void updateInvitePolicy(final GroupInvitePolicy policy) {
        showProgress(R.string.im_chat_dealing);//处理提示

        // The policy's numeric value is sent as text under the invite_policy field.
        Observable<Map<String, Object>> observable = MyGroups.getInstance()
                .getModificationObservable(groupId, "invite_policy",
                        String.valueOf(policy.getValue()));
        // If no result arrives within 10 seconds the subscriber gets a timeout error, which also
        // reverts the switch.
        subscriptions.add(observable
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InvitePolicySubscriber(this)));
    }

    /**
     * Flips the switch; used after a failed update to undo the user's change.
     */
    final void toggle() {
        switchView.setCheckedFromCode(!switchView.isChecked());
    }

    /**
     * true leaves the switch off; the analytics event names the direction from the resulting
     * state, off-to-on when the switch ends up on.
     */
    void applyInvitePolicy(Boolean onlyManager) {
        switchView.setCheckedFromCode(!onlyManager);

        if (switchView.isChecked()) {
            EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—关到开");
        } else {
            EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—开到关");
        }
    }
}
