/*
 * Filter predicate that keeps a result group only when it is non-null and has at least one item.
 */
package com.nd.module_im.search_v2.fragment;

import rx.functions.Func1;

/**
 * 分组是否有效
 */
class ValidGroupFilter implements Func1 {
    final SearchSuggestionFragment fragment;

    ValidGroupFilter(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public Object call(Object o) {
        return isValid((SearchSuggestionFragment.SearchGroup) o);
    }

    public Boolean isValid(SearchSuggestionFragment.SearchGroup group) {
        return group != null && !group.items.isEmpty();
    }
}
