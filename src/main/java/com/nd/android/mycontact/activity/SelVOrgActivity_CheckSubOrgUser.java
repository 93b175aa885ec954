/*
 * Chains two pickers. The inherited virtual organization list picks an organization, then
 * SelNodesActivity_SubOrg checks people in it, and that screen's result goes straight back to this
 * activity's caller. start fixes the mode to multi-select and stores the limit, the forced uids,
 * the preselected uids and the tip under SelNodesActivity's keys. onOrganizationSelected passes
 * them on by copying all the extras.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.mycontact.VOrgTreeManager;
import com.nd.android.mycontact.tree.node.OrganizationNode;

import java.util.ArrayList;

/**
 * 从虚拟组织中选一个组织，再在该组织的人员树中勾选人员；勾选结果（KEY_SELECT_UIDS）返回给调用者
 */
public class SelVOrgActivity_CheckSubOrgUser extends SelVOrgActivity {

    private static final int REQUEST_SEL_USERS = 10112;

    public static void start(Activity activity, ArrayList<String> forceUids, ArrayList<String> selUids, int limit,
                             int requestCode, String reachTip) {
        Intent intent = new Intent(activity, SelVOrgActivity_CheckSubOrgUser.class);
        intent.putExtra(VOrgTreeManager.SEL_VORG_MODE_KEY, VOrgTreeManager.SEL_VORG_MODE_SEL_MULTI_SEL);
        intent.putExtra(SelNodesActivity.KEY_LIMIT, limit);
        if (forceUids != null) {
            intent.putStringArrayListExtra(SelNodesActivity.KEY_FORCE_SELECT_UIDS, forceUids);
        }
        if (selUids != null) {
            intent.putStringArrayListExtra(SelNodesActivity.KEY_SELECT_UIDS, selUids);
        }
        if (!TextUtils.isEmpty(reachTip)) {
            intent.putExtra(SelNodesActivity.KEY_REACH_LIMIT_TIP, reachTip);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开所选组织的人员树，沿用调用者的勾选、强制勾选与上限
     */
    @Override
    protected void onOrganizationSelected(OrganizationNode node) {
        Intent intent = new Intent(this, SelNodesActivity_SubOrg.class);
        // Copying every extra passes on the mode, the limit and the uid lists, and the org id and
        // name are added on top.
        intent.putExtras(getIntent());
        intent.putExtra(SelNodesActivity_SubOrg.KEY_ORG_ID, node.getOrgId());
        intent.putExtra(SelNodesActivity_SubOrg.KEY_ORG_NAME, node.getName());
        startActivityForResult(intent, REQUEST_SEL_USERS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty people pick leaves the org list open, so another organization can
        // be chosen.
        if (requestCode == REQUEST_SEL_USERS && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
