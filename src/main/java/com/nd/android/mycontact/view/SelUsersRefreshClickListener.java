/*
 * Click handler that calls loadData on SelUsersOrgTreeView each time it is clicked. It holds
 * nothing but the view reference.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SelUsersRefreshClickListener implements View.OnClickListener
{
    SelUsersRefreshClickListener(SelUsersOrgTreeView orgTreeView)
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
        orgTreeView.loadData();
    }

    private final SelUsersOrgTreeView orgTreeView;
}
