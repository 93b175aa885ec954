/*
 * Handles taps on join-condition rows of JoinConfigFragment. It first hides the keyboard and
 * clears focus. A department-equality condition then opens the organization-node picker; any other
 * condition toggles its row's checked state and its membership in the fragment's
 * selectedConditionViews list. The picker result comes back through the fragment's
 * onActivityResult with request code 1, which equals REQUEST_CHOOSE_ORGNODE there, and
 * OrgNodeResultHandler applies it using the recorded clickDepartmentPosition.
 */
package com.nd.module_im.group.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.android.mycontact.activity.SelOrgNodeActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;

class ConditionClickListener implements View.OnClickListener {
    final JoinConfigFragment fragment;

    ConditionClickListener(JoinConfigFragment f) {
        fragment = f;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof JoinConditionView) {
            JoinConditionView view = (JoinConditionView) v;
            ActivityUtil.hideSoftInput(fragment.getActivity());
            View focusView = fragment.getActivity().getCurrentFocus();
            if (focusView != null) {
                focusView.clearFocus();
            }
            // 当点击了选择部门限制条件的参数后进入选择部门的界面
            if (view.getData().getType().equals(JoinConditionType.ORGNODE_EQ)) {
                // Stored as an index into conditionViews so the posted result handler can find
                // this row again. indexOf gives -1 for a view not in that list, and the handler's
                // range check drops such a result.
                fragment.clickDepartmentPosition = fragment.conditionViews.indexOf(view);
                // Only the first parameter is read; it seeds the picker with the current node id
                // and name, and nothing opens when that entry is null.
                ParamDepartment paramDepartment = (ParamDepartment) view.getData().getParam().get(0);
                if (paramDepartment != null) {
                    Intent intent = new Intent(fragment.getContext(), SelOrgNodeActivity.class);
                    intent.putExtra("curSelOrgNodeId", paramDepartment.getNodeId());
                    intent.putExtra("curSelOrgNodeName", paramDepartment.getNodeName());
                    fragment.startActivityForResult(intent, 1);
                }
            } else {
                // A row already in the selected list is unchecked and removed, otherwise it is
                // checked and appended, so each view appears at most once.
                if (fragment.selectedConditionViews.contains(view)) {
                    view.setChecked(false);
                    fragment.selectedConditionViews.remove(view);
                } else {
                    view.setChecked(true);
                    fragment.selectedConditionViews.add(view);
                }
            }
        }
    }
}
