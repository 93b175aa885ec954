/*
 * Click handler for a TreeItemView that opens the page at pageUrl through AppFactory's goPage,
 * using the item view's context. The URL is fixed when the listener is built, so every click opens
 * the same page.
 */
package com.nd.android.mycontact.view;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class TreeItemGoPageClickListener implements View.OnClickListener
{
    TreeItemGoPageClickListener(TreeItemView itemView, String pageUrl)
    {
        super();
        this.itemView = itemView;
        this.pageUrl = pageUrl;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        AppFactory.instance().goPage(itemView.getContext(), pageUrl);
    }

    private final TreeItemView itemView;
    private final String pageUrl;
}
