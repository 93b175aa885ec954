/*
 * Click handler bound to each recent-contact row by RecentSearchProvider.bindItem; it holds that
 * row's item and opens a chat for it through the provider's openChat.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

class ItemClickListener implements View.OnClickListener {
    final RecentSearchProvider provider;
    final SearchItem item;

    ItemClickListener(RecentSearchProvider provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        this.provider.openChat(view, this.item);
    }
}
