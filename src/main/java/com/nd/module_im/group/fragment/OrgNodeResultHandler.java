/*
 * Applies the organization node chosen in the picker to the department condition row that was
 * tapped, found through the fragment's clickDepartmentPosition. It builds a new ParamDepartment
 * from the result extras and replaces the condition's first parameter with it. It then sets the
 * condition's selected flag, and the row's membership in selectedConditionViews, according to
 * whether a node name came back.
 */
package com.nd.module_im.group.fragment;

import android.content.Intent;

import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.OrgNodeEqJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;

class OrgNodeResultHandler implements Runnable {
    final JoinConfigFragment fragment;
    final Intent intent;

    OrgNodeResultHandler(JoinConfigFragment f, Intent i) {
        fragment = f;
        intent = i;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // A position outside conditionViews, such as -1 from indexOf, means there is no row to
        // update, and the result is dropped.
        if (fragment.clickDepartmentPosition >= 0
                && fragment.clickDepartmentPosition <= fragment.conditionViews.size() - 1) {
            // Missing numeric extras default to 0.
            long corpId = intent.getLongExtra("orgId", 0);
            long startNodeId = intent.getLongExtra("nodeId", 0);// 节点id
            String startNodeName = intent.getStringExtra("nodeName");// 输入节点的名字

            ParamDepartment param = new ParamDepartment();
            param.setOrgId(corpId);
            param.setNodeId(startNodeId);
            param.setNodeName(startNodeName);

            JoinConditionView view = fragment.conditionViews.get(fragment.clickDepartmentPosition);
            OrgNodeEqJoinCondition condition = (OrgNodeEqJoinCondition) view.getData();
            condition.getParam().set(0, param);

            // 选择了部门即视为选中该条件，否则取消选中
            if (startNodeName == null || "".equals(startNodeName)) {
                condition.setSelected(false);
                if (fragment.selectedConditionViews.contains(view)) {
                    fragment.selectedConditionViews.remove(view);
                }
            } else {
                condition.setSelected(true);
                if (!fragment.selectedConditionViews.contains(view)) {
                    fragment.selectedConditionViews.add(view);
                }
            }
            view.setData(condition);
        }
    }
}
