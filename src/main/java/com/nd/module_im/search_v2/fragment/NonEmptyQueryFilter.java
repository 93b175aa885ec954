/*
 * Filter predicate that lets a query through only when it is neither null nor empty.
 */
package com.nd.module_im.search_v2.fragment;

import android.text.TextUtils;

import rx.functions.Func1;

/**
 * 查询词非空检查
 */
class NonEmptyQueryFilter implements Func1 {
    final SearchQueryFunc queryFunc;

    NonEmptyQueryFilter(SearchQueryFunc queryFunc) {
        this.queryFunc = queryFunc;
    }

    @Override
    public Object call(Object o) {
        return isNotEmpty((String) o);
    }

    /**
     * Whitespace-only text such as " " passes, since TextUtils.isEmpty checks length only.
     */
    public Boolean isNotEmpty(String query) {
        return !TextUtils.isEmpty(query);
    }
}
