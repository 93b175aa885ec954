/*
 * Handles taps on the search results list of OrgTreeView_New. The tapped row's UserHolder is read
 * from searchAdapter. When multiSelect is on, its user is toggled in the shared ListenersManager
 * selection; otherwise the user is passed to onSingleClick with the view's context.
 */
package com.nd.android.mycontact.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.model.UserHolder;
import com.nd.sdp.imapp.fix.Hack;

class OrgTreeSearchItemClickListener  implements AdapterView.OnItemClickListener
{
    OrgTreeSearchItemClickListener(OrgTreeView_New orgTreeView)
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
        UserHolder userHolder = orgTreeView.searchAdapter.getItem(pos);

        if (orgTreeView.multiSelect)
        {
            // A uid already in the selection yields false (remove), and an absent one yields true
            // (add).
            boolean isSelected = !ListenersManager.getInstance().isExistUser(userHolder.user.getUid());
            ListenersManager.getInstance().removeOrAdd(userHolder.user.getUid(), isSelected, true);
        }
        else
        {
            ListenersManager.getInstance().onSingleClick(orgTreeView.getContext(), userHolder.user.getUid());
        }
    }

    private final OrgTreeView_New orgTreeView;
}
