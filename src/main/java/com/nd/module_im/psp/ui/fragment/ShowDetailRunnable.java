/*
 * Runnable that PspNetSearchView.onDetailLoaded posts to the UI thread. In recommendation mode
 * (searchMode 0) it has the adapter update the follow state for the loaded account; in other modes
 * it changes nothing.
 */
package com.nd.module_im.psp.ui.fragment;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

class ShowDetailRunnable implements Runnable {
    final PspNetSearchView searchView;
    final OfficialAccountDetail detail;

    ShowDetailRunnable(PspNetSearchView searchView, OfficialAccountDetail detail){
        this.searchView = searchView;
        this.detail = detail;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if(searchView.searchMode == 0){
            searchView.adapter.updateFollowState(detail);
        }
    }
}
