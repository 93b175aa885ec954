/*
 * Long-press menu Forward action: forwards the pressed favorite through the presenter, then clears
 * the selection and closes the menu.
 */
package com.nd.module_collections.ui.fragment;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;

class ForwardClickListener implements View.OnClickListener {
    final CollectionsListFragment fragment;

    ForwardClickListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A -1 or out-of-range index skips forwarding, but the selection is still cleared and the
        // menu dismissed.
        if (fragment.selectedPosition >= 0 && fragment.selectedPosition < fragment.favorites.size()) {
            Favorite favorite = fragment.favorites.get(fragment.selectedPosition);
            fragment.presenter.forward(fragment.getActivity(), favorite);
        }
        fragment.clearSelection();
        fragment.longClickDialog.dismiss();
    }
}
