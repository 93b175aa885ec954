/*
 * Applies an edited template returned from the editor. It unchecks the previously selected row,
 * makes the clicked row the selected one, copies the returned policies and conditions into that
 * row's GroupJoinPolicy, and rebinds the row as checked.
 */
package com.nd.module_im.group.fragment;

import android.content.Intent;

import com.nd.module_im.group.views.groupJoin.JoinTemplateNameView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

class TemplateResultHandler implements Runnable {
    final TemplateListFragment fragment;
    final Intent intent;

    TemplateResultHandler(TemplateListFragment f, Intent i) {
        fragment = f;
        intent = i;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Both indices must point at built rows; otherwise, for example before any rows exist, the
        // result is dropped.
        if(fragment.selectedPosition >= 0 && fragment.selectedPosition <= fragment.templateViews.size()-1
         && fragment.clickPosition >= 0 && fragment.clickPosition <= fragment.templateViews.size()-1) {
            GroupJoinPolicy policy = (GroupJoinPolicy) intent.getSerializableExtra("group_join_policy");
            // 更新选择的模板
            fragment.templateViews.get(fragment.selectedPosition).setChecked(false);
            fragment.selectedPosition = fragment.clickPosition;
            JoinTemplateNameView temp = fragment.templateViews.get(fragment.selectedPosition);
            GroupJoinPolicy data = temp.getData();
            // Only the policy and condition lists are copied; other fields of the row's existing
            // data are kept.
            data.setJoinPolicys(policy.getJoinPolicys());
            data.setIJoinConditions(policy.getJoinConditions());
            temp.bind(data,true);
        }
    }
}
