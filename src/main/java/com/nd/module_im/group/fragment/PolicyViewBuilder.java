/*
 * Runs on the radioContainer message queue to add one JoinPolicyView per policy, each with the
 * fragment's shared policy click listener and a divider after it. A policy already marked selected
 * becomes the fragment's selectedPolicyView, and a clone of it becomes the selectedPolicy baseline
 * that isChanged compares against.
 */
package com.nd.module_im.group.fragment;

import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.JoinPolicyView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

class PolicyViewBuilder implements Runnable {
    final JoinConfigFragment fragment;
    final List policies;

    PolicyViewBuilder(JoinConfigFragment f, List list) {
        fragment = f;
        policies = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        for (int i = 0; i < policies.size(); i++) {
            IJoinPolicy policy = (IJoinPolicy) policies.get(i);
            JoinPolicyView view = new JoinPolicyView(fragment.getActivity());
            view.setData(policy);
            // If several policies are marked selected, the last one sets both fields. This builder
            // does not call updateConditionStates; the condition builder does that.
            if (policy.isSelected()) {
                try {
                    // If cloning fails, selectedPolicy stays null and isChanged then reports a
                    // change.
                    fragment.selectedPolicy = ObjectCloner.cloneObject(policy);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                fragment.selectedPolicyView = view;
            }

            view.setOnClickListener(fragment.policyClickListener);
            fragment.radioContainer.addView(view);
            // Dark dividers go between rows and a light one after the last.
            if (i != policies.size() - 1) {
                View divider = fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_dark, null);
                fragment.radioContainer.addView(divider);
            } else {
                View divider = fragment.inflater.inflate(R.layout.im_chat_list_item_group_join_divider_light, null);
                fragment.radioContainer.addView(divider);
            }
        }
    }
}
