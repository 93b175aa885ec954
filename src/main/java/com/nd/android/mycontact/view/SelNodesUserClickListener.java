/*
 * Click handler for a user row in SelNodesItemView. It hands the User captured at construction to
 * onClickUser on the given listener, without looking at the row's check state.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.android.mycontact.inter.IOnSelectUserListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

class SelNodesUserClickListener implements View.OnClickListener
{
    SelNodesUserClickListener(SelNodesItemView itemView, IOnSelectUserListener listener, User user)
    {
        super();
        this.itemView = itemView;
        this.listener = listener;
        this.user = user;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The user passed to the constructor is forwarded unchanged on every click.
        listener.onClickUser(user);
    }

    private final SelNodesItemView itemView;
    private final IOnSelectUserListener listener;
    private final User user;
}
