package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * A search source of a component (contacts, messages, news ...), registered with SearchManager
 * under its source code: it searches and draws its own result rows.
 */
public interface ISearchProvider<T> {

    /**
     * The code the provider is looked up by in SearchManager's provider map.
     */
    String getSearchSourceCode();

    /**
     * An empty or null list adds no section to the summary.
     */
    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    /**
     * The mode this provider searches in when the caller gives none.
     */
    SearchMode getSearchMode();

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    /**
     * View type of a result row, in [0, 10000).
     */
    int getItemViewType(T item);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    /**
     * The view shown when nothing was found; null for the default one.
     */
    View getSearchNoneView(ViewGroup parent, String keyword);

    /**
     * Called when the summary presenter detaches.
     */
    void onDestroy();
}
