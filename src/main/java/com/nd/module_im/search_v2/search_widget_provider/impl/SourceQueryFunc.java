/*
 * flatMap step in SearchPager.mergeResults that turns each section of the tab into its own
 * observable. That observable searches the section with the keyword, offset and page size captured
 * when the page was requested. The pager reference lets SourceSubscribe advance the pager's loaded
 * count.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SourceQueryFunc implements Func1<SearchSource, Observable<List<? extends SearchItem>>> {
    final AbstractSearchProvider.SearchPager pager;
    final String keyword;
    final int offset;
    /**
     * Page size from the condition. Only remote sections are limited by it.
     */
    final int count;

    SourceQueryFunc(AbstractSearchProvider.SearchPager pager, String keyword, int offset, int count) {
        this.pager = pager;
        this.keyword = keyword;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<? extends SearchItem>> call(SearchSource source) {
        return querySource(source);
    }

    public Observable<List<? extends SearchItem>> querySource(SearchSource source) {
        return Observable.create(new SourceSubscribe(this, source));
    }
}
