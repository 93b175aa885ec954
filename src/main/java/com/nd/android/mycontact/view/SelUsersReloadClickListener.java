/*
 * Click handler that reruns the current search on SelUsersOrgTreeView. It passes the view's stored
 * keyword, pageSize and pageNum back to doSearch with the final flag set to true.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SelUsersReloadClickListener implements View.OnClickListener
{
    SelUsersReloadClickListener(SelUsersOrgTreeView orgTreeView)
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
    public void onClick(View view)
    {
        orgTreeView.doSearch(orgTreeView.keyword, orgTreeView.pageSize, orgTreeView.pageNum, true);
    }

    private final SelUsersOrgTreeView orgTreeView;
}
