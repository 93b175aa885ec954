/*
 * Base provider for the shared search widget. Each search builds an Rx stream that merges a local
 * cache query with one query per section of a SearchTab, drops empty lists and removes items
 * already emitted. A SearchPager holds the tab, the running count of remote items loaded and the
 * keys already seen, and it is replaced when a search starts at offset 0, so later pages reuse its
 * state. Binding fills ImageTextViewHolder rows and subscribes each row to its item's title stream
 * under one CompositeSubscription. Clicks on the chat button and the avatar go to the subclass's
 * openChat and openItem.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.search_widget_provider.holder.ImageTextViewHolder;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.module_im.search_v2.tab.SearchTab;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public abstract class AbstractSearchProvider implements ISearchProvider {
    /**
     * Per-search state. Every filter and mapper it builds keeps a reference to it, so seenIds and
     * loadedCount carry over from one page to the next.
     */
    static class SearchPager{
        SearchTab source;
        /**
         * Number of items returned so far by remote sections. It is used as the offset of the next
         * page and is advanced by SourceSubscribe.
         */
        int loadedCount;
        /**
         * Keys already emitted, filled by DedupMapper, so an item found by both the cache and a
         * section, or on two pages, is shown once.
         */
        HashSet<String> seenIds = new HashSet<>();


        SearchPager(SearchTab source){
            this.source = source;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        /**
         * Runs the tab's local search once per subscription. A null result is dropped and anything
         * else is cast to a list.
         */
        private Observable<List<? extends SearchItem>> queryCache(final String keyword) {

            return Observable.create(new LocalSearchSubscribe(this, keyword))
                    .filter(new NonNullFilter(this))
                    .map(new CastToListFunc(this));
        }
        /**
         * Merge emits the cache list and each section's list as each arrives, so the caller may
         * get several lists for one page. Empty lists are skipped and each remaining list is
         * deduplicated against seenIds.
         */
        private Observable<List<? extends SearchItem>> mergeResults(Observable<SearchSource> sources, final String keyword, final int offset, final int count){
            return Observable.merge(queryCache(keyword),
                    sources.flatMap(new SourceQueryFunc(this, keyword, offset, count)))
                    .filter(new NonEmptyFilter(this))
                    .map(new DedupMapper(this));

        }

        /**
         * The offset passed on is loadedCount, not the condition's offset, so paging follows what
         * remote sections actually returned. The double cast only changes the generic type.
         */
        Observable<List<SearchItem>> search(ISearchCondition condition) {
            return (Observable<List<SearchItem>> )(Observable)mergeResults(Observable.from(source.getSections()),
                    condition.getKeyword(),
                    loadedCount,
                    condition.getCount());
        }

    }
    /**
     * Holds every row's title subscription so onDestroy can stop them all in one call.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public AbstractSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract SearchTab createSource();
    @Override
    public Observable<List<SearchItem>> getSearchObservable(ISearchCondition condition) {
        // Offset 0 means a new query, so a fresh pager clears seenIds and loadedCount. A later
        // page that arrives before any pager exists also gets one.
        if(condition.getOffset() == 0 || pager == null) {
            pager = new SearchPager(createSource());
        }
        return pager.search(condition);
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemWidget = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_item,
                        parent,
                        false);
        return new ImageTextViewHolder(itemWidget);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem( holder, (SearchItem) item);
    }

    protected SearchPager pager;

    public void bindItem(RecyclerView.ViewHolder holder, SearchItem item) {
        if (holder instanceof ImageTextViewHolder) {
            ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;
            item.loadAvatar(imageTextViewHolder.avatar);
            item.bindLabel(imageTextViewHolder.label);
            // A rebound holder may still be listening for an earlier item's title. Stopping that
            // first keeps a late result from writing the old title over this row.
            if (imageTextViewHolder.subscription != null && !imageTextViewHolder.subscription.isUnsubscribed()) {
                imageTextViewHolder.subscription.unsubscribe();
                subscriptions.remove(imageTextViewHolder.subscription);
            }
            // The title is built asynchronously from the view's context and written by
            // SearchTextSubscriber when it arrives.
            imageTextViewHolder.subscription = item.buildTitle(imageTextViewHolder.avatar.getContext()).subscribe(new SearchTextSubscriber(this, imageTextViewHolder));
            subscriptions.add(imageTextViewHolder.subscription);
            // The chat button and the avatar lead to different actions, and the subclass resolves
            // both.
            imageTextViewHolder.chatButton.setOnClickListener(new OpenChatClickListener(this, item));
            imageTextViewHolder.avatar.setOnClickListener(new OpenItemClickListener(this, item));
        }
    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ImageTextViewHolder) {
            ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;
            // Stops the title stream so a detached row is no longer written to.
            if (imageTextViewHolder.subscription != null && !imageTextViewHolder.subscription.isUnsubscribed()) {
                imageTextViewHolder.subscription.unsubscribe();
            }
        }
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyWord) {
        return null;
    }

    @Override
    public void onDestroy() {
        // After this call, CompositeSubscription unsubscribes at once any subscription that
        // bindItem adds later.
        if(!subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
    }
    /**
     * Subclass hooks for the two click targets set in bindItem.
     */
    abstract void openChat(View view, SearchItem item);
    abstract void openItem(View view, SearchItem item);
}
