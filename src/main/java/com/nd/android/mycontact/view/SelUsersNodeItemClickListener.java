/*
 * Handles taps on the search results of SelUsersOrgTreeView. The row's UserHolder comes from
 * searchAdapter, and its user is handed to the hosting Activity's onClickUser.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.android.mycontact.model.UserHolder;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class SelUsersNodeItemClickListener implements AdapterView.OnItemClickListener
{
    SelUsersNodeItemClickListener(SelUsersOrgTreeView orgTreeView)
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        UserHolder userHolder = orgTreeView.searchAdapter.getItem(position);

        // Unwrapping the context to an Activity lets the tap reach the host. If that Activity does
        // not implement IOnSelectUserListener, the tap is dropped silently.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(orgTreeView.getContext());
        if (activity instanceof IOnSelectUserListener)
        {
            ((IOnSelectUserListener) activity).onClickUser(userHolder.user);
        }
    }

    private final SelUsersOrgTreeView orgTreeView;
}
