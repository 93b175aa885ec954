/*
 * Group settings row for how join requests are handled. The current policy comes from the
 * request_policy param and is kept in joinPolicy. With advanced verification, a click opens the
 * verification screen with request code 0x1003; without it, a three-choice dialog opens whose
 * JoinPolicySelectionCallback calls updateJoinPolicy. The change is sent on an IO thread, and
 * JoinPolicySubscriber shows the server's policy on the main thread.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupJoinSettingActivity;
import com.nd.module_im.group.setting.listener.ActivityResultListener;
import com.nd.module_im.group.setting.item.TextSettingItem;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群信息-加入政策
 */
public class JoinPolicyItem extends TextSettingItem implements ActivityResultListener {
    /**
     * Holds pending policy updates so release() can unsubscribe them while the container stays
     * reusable.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Last known policy, set by showJoinPolicy and by an OK return from the advanced screen, and
     * passed to that screen when it opens.
     */
    private GroupJoinRequestPolicy joinPolicy;

    public JoinPolicyItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_join_policy);

        GroupJoinRequestPolicy policy = (GroupJoinRequestPolicy) params
                .get("request_policy");
        showJoinPolicy(policy);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "请求加入群策略");

        boolean useAdvancedGroupVerification = CompPage_GroupDetail.isUseAdvancedGroupVerification();
        if (useAdvancedGroupVerification) {
            // This request code must match the case in onActivityResult, which only then records
            // the new policy.
            GroupJoinSettingActivity.start(activity, groupId, joinPolicy, 0x1003);
        } else {
            // The label order must match the positions JoinPolicySelectionCallback maps: agree,
            // administrator approval, reject.
            String[] items = {
                    context.getString(R.string.im_chat_agree_to_join),
                    context.getString(R.string.im_chat_administrator_grant),
                    context.getString(R.string.im_chat_reject_request)};
            new MaterialDialog.Builder(context)
                    .title(R.string.im_chat_group_join_policy)
                    .items(items)
                    .itemsCallback(new JoinPolicySelectionCallback(this))
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0x1003:
                // Only an OK result changes the stored policy; cancelling keeps the previous one.
                if (resultCode == Activity.RESULT_OK) {
                    joinPolicy = GroupJoinRequestPolicy.NEW_POLICY_NEED;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        subscriptions.clear();
    }

    void updateJoinPolicy(GroupJoinRequestPolicy value) {
        // The enum's numeric value is sent as text under request_policy.
        Observable<Map<String, Object>> observable = MyGroups.INSTANCE
                .getModificationObservable(groupId, "request_policy"
                        , String.valueOf(value.getValue()));

        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinPolicySubscriber(this)));
    }

    void showJoinPolicy(GroupJoinRequestPolicy policy) {
        joinPolicy = policy;

        // In advanced verification mode no policy text is shown; otherwise GroupUtils turns the
        // policy into a label.
        if (CompPage_GroupDetail.isUseAdvancedGroupVerification()) {
            textView.setText("");
        } else {
            String text = GroupUtils.getJoinPolicyText(policy, context);
            textView.setText(text);
        }
    }
}
