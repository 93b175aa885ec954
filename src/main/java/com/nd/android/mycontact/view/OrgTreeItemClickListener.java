/*
 * Handles taps on rows of the search results list in an OrgTreeView. It looks up the tapped row's
 * UserHolder. In multi-select mode it toggles that user in the shared ListenersManager selection;
 * otherwise it reports a single click on the user's uid.
 */
package com.nd.android.mycontact.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.model.UserHolder;
import com.nd.sdp.imapp.fix.Hack;

class OrgTreeItemClickListener implements AdapterView.OnItemClickListener
{
    OrgTreeItemClickListener(OrgTreeView orgTreeView)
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
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
    {
        UserHolder userHolder = orgTreeView.searchTreeAdapter.getItem(pos);

        if (orgTreeView.isMultiSelect)
        {
            // Flips membership: a uid already present gives false (remove), and an absent one
            // gives true (add).
            boolean isSelected = !ListenersManager.getInstance().isExistUser(userHolder.user.getUid());
            ListenersManager.getInstance().removeOrAdd(userHolder.user.getUid(), isSelected, true);
        }
        else
        {
            ListenersManager.getInstance().onSingleClick(orgTreeView.getContext(), userHolder.user.getUid());
        }
    }

    private final OrgTreeView orgTreeView;
}
