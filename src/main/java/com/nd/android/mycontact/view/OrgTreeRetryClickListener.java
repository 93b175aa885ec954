/*
 * Click handler that asks OrgTreeView_New to refresh its tree. It holds no state beyond the view
 * reference and does the same thing on every click.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class OrgTreeRetryClickListener implements View.OnClickListener
{
    OrgTreeRetryClickListener(OrgTreeView_New orgTreeView)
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
        orgTreeView.refreshTree();
    }

    private final OrgTreeView_New orgTreeView;
}
