/*
 * Swipe-to-refresh handler for OrgTreeView_New that re-requests the organization tree only when
 * OrgSyncManager reports no sync in progress. Pulls made during a sync therefore start no second
 * request.
 */
package com.nd.android.mycontact.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.mycontact.sync.OrgSyncManager;
import com.nd.sdp.imapp.fix.Hack;

class OrgTreeRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    OrgTreeRefreshListener(OrgTreeView_New orgTreeView)
    {
        super();
        this.orgTreeView = orgTreeView;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefresh()
    {
        if (!OrgSyncManager.getInstance().isSyncing())
        {
            orgTreeView.requestOrgTree();
        }
    }

    private final OrgTreeView_New orgTreeView;
}
