/*
 * Shows each arriving result group by hiding the progress bar and appending the group to the
 * fragment's adapter.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

import rx.functions.Action1;

class ResultAction implements Action1 {
    final SearchSuggestionFragment fragment;

    ResultAction(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        showResults((SearchSuggestionFragment.SearchGroup) o);
    }

    /**
     * 显示结果
     *
     * @param group 展示的结果分组
     */
    public void showResults(SearchSuggestionFragment.SearchGroup group) {
        // Runs for every group, so the bar disappears as soon as the first group arrives.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.adapter.addGroup(group);
    }
}
