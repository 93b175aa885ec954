/*
 * A single-select form of the org node picker. It reuses the level browsing and checking of
 * SelOrgNodesActivity, but turns the caller's earlier single choice into the parent's id list
 * before setup. It returns one node's org id, node id and name instead of lists.
 */
package com.nd.android.mycontact.activity;

import android.content.Intent;
import android.os.Bundle;

import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.ArrayList;

/**
 * Picks one org node of the current user's organization. Started with the extras
 * "curSelOrgNodeId" and "curSelOrgNodeName" (the node chosen before); returns "orgId", "nodeId"
 * and "nodeName".
 */
public class SelOrgNodeActivity extends SelOrgNodesActivity {

    public static final String KEY_CUR_SEL_NODE_ID = "curSelOrgNodeId";
    public static final String KEY_CUR_SEL_NODE_NAME = "curSelOrgNodeName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long cur = getIntent().getLongExtra(KEY_CUR_SEL_NODE_ID, 0);
        // Only done when the caller gave no id list, so an explicit KEY_CUR_SEL_NODES wins, and 0
        // means no earlier choice. This must run before super.onCreate, which reads that extra.
        if (cur != 0 && !getIntent().hasExtra(KEY_CUR_SEL_NODES)) {
            ArrayList<Long> ids = new ArrayList<Long>();
            ids.add(cur);
            getIntent().putExtra(KEY_CUR_SEL_NODES, ids);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isMultiSelect() {
        return false;
    }

    @Override
    protected void finishWithResult() {
        // With nothing checked the picker cancels instead of returning an empty node.
        if (checked.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        OrgNode node = checked.values().iterator().next();
        Intent data = new Intent();
        // A node orgId of 0 falls back to the current organization's id, and to 0 when no
        // organization was loaded.
        data.putExtra("orgId", node.getOrgId() != 0 ? node.getOrgId()
                : (organization == null ? 0 : organization.getOrgId()));
        data.putExtra("nodeId", node.getNodeId());
        data.putExtra("nodeName", node.getNodeName());
        setResult(RESULT_OK, data);
        finish();
    }
}
