/*
 * Filter in SearchPager.mergeResults that passes a list only when it is non-null and has at least
 * one item. Empty cache or section results therefore never reach deduplication.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class NonEmptyFilter implements Func1<List<? extends SearchItem>, Boolean> {
    final AbstractSearchProvider.SearchPager pager;

    NonEmptyFilter(AbstractSearchProvider.SearchPager pager) {
        this.pager = pager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<? extends SearchItem> list) {
        return hasItems( list);
    }

    public Boolean hasItems(List<? extends SearchItem> list) {
        return  list != null && !list.isEmpty();
    }
}
