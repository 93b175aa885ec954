/*
 * Click listener bound to each row's avatar. It passes the tapped view and the row's item to the
 * provider's openItem, so the subclass decides what opening the item means.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

class OpenItemClickListener implements View.OnClickListener {
    final AbstractSearchProvider provider;
    final SearchItem item;

    OpenItemClickListener(AbstractSearchProvider provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        provider.openItem(v, item);
    }
}
