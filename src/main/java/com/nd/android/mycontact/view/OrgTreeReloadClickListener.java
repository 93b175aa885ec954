/*
 * Click handler that reruns the current search on OrgTreeView_New. It passes the view's stored
 * searchText, pageSize and page back to startSearch with the final flag set to true.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class OrgTreeReloadClickListener implements View.OnClickListener
{
    OrgTreeReloadClickListener(OrgTreeView_New orgTreeView)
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
        orgTreeView.startSearch(orgTreeView.searchText, orgTreeView.pageSize, orgTreeView.page, true);
    }

    private final OrgTreeView_New orgTreeView;
}
