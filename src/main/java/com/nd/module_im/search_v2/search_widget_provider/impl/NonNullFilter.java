/*
 * Filter in SearchPager's cache query that drops a null local search result before the cast to a
 * list. A tab with no local answer then contributes nothing to the page.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullFilter implements Func1<Object, Boolean> {
    final AbstractSearchProvider.SearchPager pager;

    NonNullFilter(AbstractSearchProvider.SearchPager pager) {
        this.pager = pager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Object items) {
        return isNonNull( items);
    }

    public Boolean isNonNull(Object items) {
        return items == null ? false : true;
    }
}
