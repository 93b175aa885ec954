/*
 * Click listener bound to one navigation entry of the recent-contact screen. It reads the activity
 * at click time and passes it to the entry's open method.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.viewInterface.list.NavEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the given navigation entry with the fragment's host activity on click.
 */
class RecentContactFragmentNavEntryClickListener implements View.OnClickListener {
    final RecentContactFragment fragment;
    final NavEntry item;

    RecentContactFragmentNavEntryClickListener(RecentContactFragment fragment, NavEntry item) {
        this.fragment = fragment;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        this.item.open(this.fragment.getActivity());
    }
}
