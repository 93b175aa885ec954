/*
 * Last map step of SearchPager.mergeResults. It keeps only items whose key is not yet in the
 * pager's seenIds and records each kept key.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class DedupMapper implements Func1<List<? extends SearchItem>, List<? extends SearchItem>> {
    final AbstractSearchProvider.SearchPager pager;

    DedupMapper(AbstractSearchProvider.SearchPager pager) {
        this.pager = pager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<? extends SearchItem> call(List<? extends SearchItem> items) {
        return dedupe(items);
    }

    public List<? extends SearchItem> dedupe(List<? extends SearchItem> items) {
        List<SearchItem> results = new ArrayList<>();
        // dedupe results;
        for (SearchItem item : items) {
            // Because seenIds lives on the pager, duplicates are removed across merged lists and
            // across pages. For example, if the cache gives keys A,B and a section then gives B,C,
            // the second list becomes just C.
            if (!pager.seenIds.contains(item.getKey())) {
                pager.seenIds.add(item.getKey());
                results.add(item);
            }
        }
        // This list can be empty, since the empty-list filter runs before this step.
        return results;
    }
}
