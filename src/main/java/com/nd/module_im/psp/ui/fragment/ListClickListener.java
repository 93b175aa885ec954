/*
 * View click listener that holds the PspListFragment passed to its constructor in a final field,
 * so a click handler can reach that fragment.
 */
package com.nd.module_im.psp.ui.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ListClickListener implements View.OnClickListener {
    final PspListFragment fragment;

    ListClickListener(PspListFragment fragment){
        this.fragment = fragment;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
