/*
 * Long-press menu More action: closes the menu, shows the bottom action bar and switches the
 * adapter into checkable multi-select mode.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class MoreClickListener implements View.OnClickListener {
    final CollectionsListFragment fragment;

    MoreClickListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        fragment.longClickDialog.dismiss();
        fragment.setMenuVisible(true);
        fragment.adapter.enableChecking();
    }
}
