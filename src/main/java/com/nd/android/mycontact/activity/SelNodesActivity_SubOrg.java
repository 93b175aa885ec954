/*
 * Reuses the parent's selection flow unchanged and only swaps the layout and the tree view class
 * used for the department tree; KEY_ORG_ID and KEY_ORG_NAME are declared here as extra keys but
 * not read in this class.
 */
package com.nd.android.mycontact.activity;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.view.SelUsersOrgTreeView_SubOrg;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 按照子群定位部门tree
 */
public class SelNodesActivity_SubOrg extends SelNodesActivity {
    /** 子群organizationId */
    public static final String KEY_ORG_ID = "orgId";
    public static final String KEY_ORG_NAME = "orgName";

    public SelNodesActivity_SubOrg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.org_tree_activity_sel_nodes_suborg);
    }

    @Override
    protected void initOrgView() {
        mOrgTreeView = (SelUsersOrgTreeView_SubOrg) findViewById(R.id.middle_view);
    }
}
