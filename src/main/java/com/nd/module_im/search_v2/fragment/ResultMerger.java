/*
 * Maps each group before display: it remembers the items of the usually-used group, removes them
 * from a later contact group, then drops duplicates within every group.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.ContactSearchTab;
import com.nd.module_im.search_v2.tab.UsuallySearchTab;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import rx.functions.Func1;

/**
 * 联系人结果去掉常用分组中已出现的项，并对分组内结果去重
 */
class ResultMerger implements Func1 {
    final SearchSuggestionFragment fragment;

    /**
     * Items of the most recent UsuallySearchTab group, kept across calls; that group must pass
     * through before the contact group for the removal to apply.
     */
    private List<SearchItem> previousItems;

    ResultMerger(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        return mergeGroup((SearchSuggestionFragment.SearchGroup) o);
    }

    public SearchSuggestionFragment.SearchGroup mergeGroup(SearchSuggestionFragment.SearchGroup group) {
        if (group.type instanceof UsuallySearchTab) {
            previousItems = group.items;
        } else if (group.type instanceof ContactSearchTab) {
            if (previousItems != null) {
                // Uses SearchItem equality and changes the contact group's list in place.
                group.items.removeAll(previousItems);
            }
        }
        // LinkedHashSet keeps the first of each equal item in its order: [a, b, a] becomes [a, b].
        group.items = new ArrayList<>(new LinkedHashSet<>(group.items));
        return group;
    }
}
