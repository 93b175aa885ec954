/*
 * Forwards a click on a contact search row to the provider's openChat, passing the clicked view
 * and the item captured when the row was bound. bindItem makes a new listener on each bind.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

class ContactClickListener implements View.OnClickListener {

    final ContactSearchProvider provider;
    final SearchItem item;

    ContactClickListener(ContactSearchProvider provider, SearchItem item) {
        this.provider = provider;
        this.item = item;
        // Never runs; only keeps a class reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        provider.openChat(v, item);
    }
}
