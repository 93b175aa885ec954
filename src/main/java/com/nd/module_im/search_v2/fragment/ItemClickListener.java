/*
 * Click handler for a section's "more" entry: it reads the SearchTab stored as the clicked view's
 * tag and opens SearchActivity for that tab with the fragment's current query.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

import com.nd.module_im.search_v2.activity.SearchActivity;
import com.nd.module_im.search_v2.tab.SearchTab;

/**
 * "更多"入口点击事件
 */
class ItemClickListener implements View.OnClickListener {
    final SearchSuggestionFragment.ResultAdapter adapter;

    ItemClickListener(SearchSuggestionFragment.ResultAdapter resultAdapter) {
        adapter = resultAdapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold a SearchTab, or this cast throws.
        SearchTab tab = (SearchTab) v.getTag();
        SearchActivity.start(adapter.fragment.getActivity(), tab, adapter.fragment.query);
    }
}
