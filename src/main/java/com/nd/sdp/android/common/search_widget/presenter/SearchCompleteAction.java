/*
 * Finishes a keyword search once the result stream completes. It hides loading and checks whether
 * the presenter's provider has more results. In ALL mode it then appends a net-search section for
 * that single provider, and it finally shows the keyword in the view.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.utils.ProviderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

class SearchCompleteAction implements Action0 {

    final SearchMorePresenter presenter;
    final String keyword;

    SearchCompleteAction(SearchMorePresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Log.d("SearchMoreFragmentPrese", "do search completed.");
        presenter.view.hideLoading();
        presenter.checkMoreAvailable(presenter.provider);

        if (SearchMode.ALL == presenter.currentMode) { // 全部搜索, 添加更多结果语句.
            List<String> names = new ArrayList<String>();
            List<String> codes = new ArrayList<String>();

            String providerName = ProviderUtils.getProviderName(presenter.view.getContext3(), presenter.provider);
            String providerCode = presenter.provider.getSearchSourceCode();
            names.add(providerName);
            codes.add(providerCode);
            // Passes one-element name and code lists; addSearchSection still skips the section
            // when the keyword is empty.
            presenter.addSearchSection(codes, names, keyword);
        }

        // Runs in every mode, after any section has been added.
        presenter.view.showKeyword(keyword);
    }
}
