/*
 * Version of the user selection tree view that roots its tree at a single organization named in
 * the hosting activity's intent.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.nd.android.mycontact.orgtree.UserTreePresenter;
import com.nd.android.mycontact.orgtree2.OrgTreePresenter2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class SelUsersOrgTreeView_SubOrg extends SelUsersOrgTreeView {
    public SelUsersOrgTreeView_SubOrg(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelUsersOrgTreeView_SubOrg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelUsersOrgTreeView_SubOrg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected UserTreePresenter getPresenter() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        // If the orgId extra is missing it becomes -1, and a missing orgName becomes null. Both
        // are passed to the presenter as they are, with a final argument of 0.
        long orgId = activity.getIntent().getLongExtra("orgId", -1);
        String orgName = activity.getIntent().getStringExtra("orgName");
        return new OrgTreePresenter2(this, orgId, orgName, 0);
    }
}
