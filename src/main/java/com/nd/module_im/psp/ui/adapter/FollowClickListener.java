/*
 * Click handler for a search result's follow button that forwards the tapped view and its account
 * to SearchResultAdapter.followAccount, which starts the follow request.
 */
package com.nd.module_im.psp.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

class FollowClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final OfficialAccountDetail detail;

    FollowClickListener(SearchResultAdapter adapter, OfficialAccountDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        adapter.followAccount(v, detail);
    }
}
