/*
 * Builds at most one result group for a tab on subscription. The tab's own search results come
 * first, followed by each section source's results in order, all in one list. The group is emitted
 * only if that list is non-empty, and the subscriber is always completed.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.module_im.search_v2.tab.SearchTab;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 数据源处理
 */
class SourceOnSubscribe implements Observable.OnSubscribe {
    final SourceSearchFunc func;
    final SearchTab tab;

    SourceOnSubscribe(SourceSearchFunc func, SearchTab tab) {
        this.func = func;
        this.tab = tab;
    }

    @Override
    public void call(Object o) {
        emitGroups((Subscriber) o);
    }

    public void emitGroups(Subscriber<? super SearchSuggestionFragment.SearchGroup> subscriber) {
        ArrayList<SearchSource<?>> sources = tab.getSections();
        List<SearchItem> list = new ArrayList<>();
        // Passes the fragment's activity and the query; a null or empty result adds nothing.
        List<? extends SearchItem> customResults = tab.search(func.fragment.getActivity(), func.query, true);
        if(customResults != null && !customResults.isEmpty()){
            list.addAll(customResults);
        }
        for (SearchSource<?> source : sources) {
            try {
                // Each source is asked for items from offset 0 up to the tab's item limit; a
                // failing source, or a null list that makes addAll throw, is printed and skipped
                // so the other sources still run.
                List<? extends SearchItem> results = source.search(func.query, 0, tab.getItemLimit());
                list.addAll(results);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (!list.isEmpty()) {
            SearchSuggestionFragment.SearchGroup group = new SearchSuggestionFragment.SearchGroup();
            group.items = list;
            group.type = tab;
            subscriber.onNext(group);
        }
        subscriber.onCompleted();
    }
}
