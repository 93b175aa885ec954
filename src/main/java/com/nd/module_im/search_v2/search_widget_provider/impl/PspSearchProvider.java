/*
 * Supplies public-account results to the search widget from a local PspSearchTab, on the first
 * request only, with both a header and a footer string. Tapping a row delegates to the item's own
 * onClick, while openChat starts a chat activity hosting ChatFragment_Psp for the account.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.search_v2.item.PublicAccountSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.PspSearchTab;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PspSearchProvider extends AbstractSearchProvider {

    public PspSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Items must be PublicAccountSearchItem, which then handles the click itself.
     */
    @Override
    void openItem(View view, SearchItem item) {
        ((PublicAccountSearchItem) item).onClick(view);
    }

    @Override
    void openChat(View view, SearchItem item) {
        PublicAccountSearchItem publicAccountSearchItem = (PublicAccountSearchItem) item;

        // Account id, detail and title are passed in the same order AgentSubscriber uses for user
        // id, detail and title.
        Intent intent = ActivityUtil.getChatIntent(view.getContext(),
                publicAccountSearchItem.getAccountId(),
                publicAccountSearchItem.getDetail(),
                publicAccountSearchItem.getTitle(),
                ChatFragment_Psp.class);
        // The activity is started from the clicked view's context.
        view.getContext().startActivity(intent);
    }

    @Override
    public int getItemViewType(Object item) {
        return resolveViewType((SearchItem) item);
    }

    public int resolveViewType(SearchItem item) {
        // Every public-account row uses view type 0.
        return 0;
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition filter) {
        // Paging past the first request returns an empty list, so only one batch is ever shown.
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
        return "im_psp";
    }

    @Override
    protected SearchTab createSource() {
        return new PspSearchTab(null);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_psp_psp_name;
    }

    /**
     * Unlike the agent and recent providers, this one also supplies a footer text resource.
     */
    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_psp;
    }
}
