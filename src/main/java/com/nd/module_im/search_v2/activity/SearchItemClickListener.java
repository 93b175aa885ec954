/*
 * Sends a tap on a contact row to SelectContactActivity.onSearchItemSelected, together with the
 * tapped view and the SearchItem bound to that row, so the activity's current SearchTab decides
 * how the item is opened.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

class SearchItemClickListener implements View.OnClickListener {
    final SelectContactActivity.ContactAdapter adapter;
    final SearchItem item;

    SearchItemClickListener(SelectContactActivity.ContactAdapter adapter, SearchItem item) {
        this.adapter = adapter;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        adapter.activity.onSearchItemSelected(v, item);
    }
}
