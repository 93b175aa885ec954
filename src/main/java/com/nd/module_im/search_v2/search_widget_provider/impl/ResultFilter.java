/*
 * Func1 applied to contact search results that, when the request asks for exactly 7 items, removes
 * any result also among the top three conversation matches for the same keyword; in every other
 * case the list passes through unchanged.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.module_im.search_v2.conversation.PersonMatcher;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.source.ConversationSource;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func1;

class ResultFilter implements Func1<List<SearchItem>, List<SearchItem>> {
    final ContactSearchProvider provider;
    final ISearchCondition filter;

    ResultFilter(ContactSearchProvider provider, ISearchCondition filter) {
        this.provider = provider;
        this.filter = filter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<SearchItem> call(List<SearchItem> results) {
        // drops results that are already shown among the first usually-contacted entries
        if (this.filter.getCount() == 7) {
            List usuallyResults = null;
            List searchResults = new ArrayList();

            // A failing conversation search is only printed, leaving searchResults empty so the
            // results go back as they came.
            try {

                searchResults = (new ConversationSource<>(new PersonMatcher())).search(this.filter.getKeyword(), 0, 3);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (searchResults.size() != 0) {
                // The conversation matches are capped at three even if the search returns more.
                if (searchResults.size() > 3) {
                    usuallyResults = searchResults.subList(0, 3);
                } else {
                    usuallyResults = searchResults;
                }

                List<SearchItem> resultList = new ArrayList<>();
                Iterator<SearchItem> iterator = results.iterator();

                while(iterator.hasNext()) {
                    SearchItem result = iterator.next();
                    // Membership uses SearchItem.equals; e.g. results A, B, C with conversation
                    // matches B give A, C, keeping the original order.
                    if (!usuallyResults.contains(result)) {
                        resultList.add(result);
                    }
                }

                return resultList;
            }
        }

        return results;
    }
}
