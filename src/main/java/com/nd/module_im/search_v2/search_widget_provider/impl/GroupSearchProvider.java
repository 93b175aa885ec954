/*
 * Group search provider for the widget. It uses a GroupSearchTab as its source, runs in local mode
 * only and serves only the first page. Clicking a row first looks up the group in the contact
 * cache. The chat button then opens the group chat through ChatOpenSubscriber, and the avatar
 * passes the click to the item through ItemClickSubscriber. Either path shows a toast if the
 * lookup fails.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.view.View;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.tab.GroupSearchTab;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GroupSearchProvider extends AbstractSearchProvider {
    public GroupSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SearchTab createSource() {
        return new GroupSearchTab(null);
    }

    @Override
    public int getItemViewType(Object object) {
        return viewTypeOf((SearchItem) object);
    }

    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // Only offset 0 reaches the pager. Any later page request gets an empty list, so the
        // widget receives group results once per query.
        if (condition.getOffset() > 0) {
            return Observable.just(new ArrayList<SearchItem>());
        }
        return super.getSearchObservable(condition);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    /**
     * Every group row uses the single ImageTextViewHolder layout, so the view type is always 0.
     */
    public int viewTypeOf(SearchItem item) {
        return 0;
    }

    @Override
    public String getSearchSourceCode() {
        return "im_group";
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_group;

    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_group;
    }

    @Override
    void openChat(View view, SearchItem item) {
        GroupSearchItem searchItem = (GroupSearchItem)item;
        // The group must be found in the contact cache before the chat opens. A failed lookup ends
        // in ChatOpenSubscriber's error toast.
        ContactCacheManagerProxy.getInstance()
                .getCache(ContactCacheType.GROUP)
                .get(searchItem.getGroupId())
                .subscribe(new ChatOpenSubscriber(this, view, searchItem));
    }

    @Override
    void openItem(View view, SearchItem item) {
        GroupSearchItem searchItem = (GroupSearchItem)item;
        // The same cache lookup guards the avatar click.
        ContactCacheManagerProxy.getInstance()
                .getCache(ContactCacheType.GROUP)
                .get(searchItem.getGroupId())
                .subscribe(new ItemClickSubscriber(this, view, searchItem));
    }
}
