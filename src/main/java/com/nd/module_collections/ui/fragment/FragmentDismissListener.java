/*
 * Runs when the delete confirm dialog closes by any path: clears the selection, turns off
 * checkable mode and hides the bottom menu, in that order.
 */
package com.nd.module_collections.ui.fragment;

import android.content.DialogInterface;

import com.nd.sdp.imapp.fix.Hack;

class FragmentDismissListener implements DialogInterface.OnDismissListener {
    final CollectionsListFragment fragment;

    FragmentDismissListener(CollectionsListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.clearSelection();
        fragment.adapter.disableChecking();
        fragment.exitSelectionMode();
    }
}
