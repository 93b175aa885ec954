/*
 * onNext handler for a load-more request. It appends a page of results both to a list supplied by
 * the caller and to the provider's section adapter, then asks the view to refresh the start/end
 * range given at construction.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.section.GenericSectionAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class LoadMoreAction implements Action1 {

    final SearchMorePresenter owner;
    final List results;
    final int start;
    final int end;

    LoadMoreAction(SearchMorePresenter owner, List results, int start, int end) {
        this.owner = owner;
        this.results = results;
        this.start = start;
        this.end = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        appendResults((List) o);
    }

    public void appendResults(List result) {
        // A null or empty page changes nothing and triggers no refresh.
        if (result == null || result.isEmpty()) {
            return;
        }
        Log.d("SearchMoreFragmentPrese", "load more onNext " + owner.provider.getSearchSourceCode() + " got data " + result.size());
        // update object
        this.results.addAll(result);

        // The section is found by the provider's search source code, the same key handleResult
        // uses when it creates sections.
        GenericSectionAdapter sectionAdapter = owner.getProvider(owner.provider.getSearchSourceCode());
        sectionAdapter.getItems().addAll(result);

        this.owner.view.notifyRangeChanged(start, end);
    }
}
