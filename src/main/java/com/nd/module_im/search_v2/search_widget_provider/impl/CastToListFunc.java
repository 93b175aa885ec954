/*
 * Map step of SearchPager's cache query that casts the local search result, already known to be
 * non-null, to a list of search items. A result that is not a List throws ClassCastException here.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class CastToListFunc implements Func1<Object, List<? extends SearchItem>> {
    final AbstractSearchProvider.SearchPager pager;

    CastToListFunc(AbstractSearchProvider.SearchPager pager) {
        this.pager = pager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<? extends SearchItem> call(Object items) {
        return asList(items);
    }

    public List<? extends SearchItem> asList(Object items) {
        return (List<? extends SearchItem>) items;
    }
}
