/*
 * Forwards a clicked recommended suggestion from the recommend section to the fragment's host
 * callback; if the fragment has been detached, the callback is null and the click is dropped.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import com.nd.sdp.android.common.search_widget.section.RecommendSectionAdapter;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.imapp.fix.Hack;

class SuggestItemClickListener implements RecommendSectionAdapter.RecommendListener {

    final DefaultFragment fragment;

    SuggestItemClickListener(DefaultFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRecommendClick(SuggestItem suggestItem) {
        if (fragment.callback != null) {
            fragment.callback.onSuggestClick(suggestItem);
        }
    }
}
