/*
 * Supplies agent-account results to the search widget from a local AgentSearchTab, on the first
 * request only. openItem does nothing; opening a chat instead looks the agent up in the AGENT
 * contact cache and lets AgentSubscriber choose between the agent's URL page and a chat screen.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.AgentSearchTab;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AgentSearchProvider extends AbstractSearchProvider {
    public AgentSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void openItem(View view, SearchItem item) {
        // open no chat
    }

    @Override
    void openChat(View view, SearchItem item) {
        // Items must be MessageSearchItem; any other type throws ClassCastException.
        MessageSearchItem agentItem = (MessageSearchItem) item;
        // The cache result arrives through AgentSubscriber, which ignores errors, so a failed
        // lookup opens nothing.
        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.AGENT).get(agentItem.getUserId())
                .subscribe(new AgentSubscriber(this, view, agentItem));
    }

    @Override
    public int getItemViewType(Object item) {
        return resolveViewType((SearchItem) item);
    }

    public int resolveViewType(SearchItem item) {
        // Every agent row uses view type 0.
        return 0;
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition filter) {
        // Any offset past zero yields an empty list, so all results come with the first request
        // and paging stops there.
        if (filter.getOffset() > 0) {
            return Observable.just(new ArrayList<SearchItem>());
        }

        return super.getSearchObservable(filter);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_agent";
    }

    @Override
    protected SearchTab createSource() {
        return new AgentSearchTab(null);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_agent;
    }
}
