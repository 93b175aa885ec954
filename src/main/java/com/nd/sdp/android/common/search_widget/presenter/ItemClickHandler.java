/*
 * Turns a click on a search-source row into a new LOCAL-mode search request on the presenter's
 * result adapter, using the clicked source string as the keyword argument.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.section.GenericSectionAdapter;
import com.nd.sdp.imapp.fix.Hack;

class ItemClickHandler implements GenericSectionAdapter.SearchSourceListener {

    final SearchMorePresenter presenter;

    ItemClickHandler(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSourceClick(View view, String source) {
        // Skips the request when the view has no result adapter.
        if (presenter.view.getResultAdapter() != null) {
            presenter.view.getResultAdapter().onSearchRequested2(source, SearchMode.LOCAL);
        }
    }
}
