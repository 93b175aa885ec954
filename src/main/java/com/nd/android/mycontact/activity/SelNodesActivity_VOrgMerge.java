/*
 * Swaps in the merged virtual-department layout and tree view and keeps the parent's selection
 * logic. It changes only how a user's department is located, so that sub-group members, whose
 * org.node_id is 0, also get their department state refreshed.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.android.mycontact.view.SelUsersOrgTreeView_VOrgMerge;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;

/**
 * 勾选列表（勾选单位节点+人员节点）+虚拟部门合并
 */
public class SelNodesActivity_VOrgMerge extends SelNodesActivity {

    public SelNodesActivity_VOrgMerge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.org_tree_activity_sel_nodes_vorg_merge);
    }

    @Override
    protected void initOrgView() {
        // The cast requires the layout's middle_view to be a SelUsersOrgTreeView_VOrgMerge.
        mOrgTreeView = (SelUsersOrgTreeView_VOrgMerge) findViewById(R.id.middle_view);
    }


    /**
     * Launches this class with the same extras as the parent's start; null lists and an empty tip
     * are left out.
     */
    public static void start(Activity activity, int limit, ArrayList<String> forceUids, ArrayList<String> selUids, int requestCode, String reachTip){
        Intent intent = new Intent(activity, SelNodesActivity_VOrgMerge.class);
        intent.putExtra(KEY_LIMIT, limit);
        if(forceUids != null){
            intent.putExtra(KEY_FORCE_SELECT_UIDS, forceUids);
        }
        if(selUids != null){
            intent.putExtra(KEY_SELECT_UIDS, selUids);
        }
        if(!TextUtils.isEmpty(reachTip)){
            intent.putExtra(KEY_REACH_LIMIT_TIP, reachTip);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void updateFatherNodeState(User user) {
        // Falls back to org.org_id when org.node_id is 0: a user with node_id 0 and org_id 12
        // updates node 12. If both yield 0, nothing is cached; non-numeric values make
        // Long.parseLong throw NumberFormatException.
        if (user.getAdditionalProperties().containsKey("org.node_id")) {
            Object nodeIdValue = user.getAdditionalProperties().get("org.node_id");
            String nodeIdString = nodeIdValue == null ? null : String.valueOf(nodeIdValue);
            if (!TextUtils.isEmpty(nodeIdString)) {
                long nodeId = Long.parseLong(nodeIdString);
                // 子群部门ID= org.org_id((子群人用这个))
                if(nodeId == 0){
                    Object subOrgIdValue = user.getAdditionalProperties().get("org.org_id");
                    if (subOrgIdValue != null) {
                        nodeId = Long.parseLong(String.valueOf(subOrgIdValue));
                    }
                }
                if(nodeId == 0){
                    return;
                }
                // As in the parent, only a found non-leaf node gets a cached state.
                TreeNode node = mOrgTreeView.findNode(nodeId);
                if (node != null && !node.isLeaf()) {
                    mNodeStateMap.put(nodeId, checkNodeState(node));
                }
            }
        }
    }

}
