/*
 * Handles a tap on the network-search row by asking the presenter to search a fixed list of
 * provider codes.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.section.NetSearchSectionAdapter;

import java.util.List;

/**
 * A tap on the "search the network" row searches the providers it names.
 */
class NetSearchSectionClickListener implements NetSearchSectionAdapter.KeywordClickListener {

    final BaseSearchPresenter presenter;
    final List<String> providerCodes;

    NetSearchSectionClickListener(BaseSearchPresenter presenter, List<String> providerCodes) {
        this.presenter = presenter;
        this.providerCodes = providerCodes;
    }

    @Override
    public void onKeywordClick(View view, List<String> keywords) {
        // The tapped keywords are ignored. Only the codes given at construction are passed on.
        presenter.onSearchProviders(providerCodes);
    }
}
