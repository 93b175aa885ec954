/*
 * Drives the search screen. Typed text is escaped, pushed into a subject and debounced, and each
 * non-empty keyword starts a search that merges the tab's local results with every source's
 * results, drops empty lists and repeated keys, and streams items to the view on the main thread.
 * Paging reruns the same pipeline for the first remote source, starting from the count of remote
 * items already loaded. The helper callbacks share loadedCount, seenIds and currentSource, and a
 * new query or hideLoading cancels every search and load-more subscription through one composite.
 */
package com.nd.module_im.search_v2.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.search_v2.presenter.SearchPresenter;
import com.nd.module_im.search_v2.source.SearchSource;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.match.SearchHelper;
import com.nd.module_im.search_v2.tab.SearchTab;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索处理
 */
public class SearchPresenterImpl implements SearchPresenter {

    final SearchPresenter.View view;
    final SearchTab repository;
    /**
     * Last keyword given to search(); load-more and showEmptyView reuse it.
     */
    private String keyword;

    /**
     * Replaced rather than reused on each query change, because an unsubscribed composite stays
     * unsubscribed.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private final PublishSubject<String> querySubject = PublishSubject.create();

    private Subscription searchSubscription;
    private Subscription loadMoreSubscription;

    private final ArrayList<SearchSource> sources;
    /**
     * 当前的Pager
     */
    SearchSource currentSource;
    /**
     * Remote items received since the last search(); it is also the offset of the next page.
     */
    int loadedCount;

    Subscription organizationSubscription;

    /**
     * Keys already emitted for the current keyword; NewItemFilter reads and fills this set.
     */
    HashSet<String> seenIds = new HashSet<>();

    public SearchPresenterImpl(SearchPresenter.View view, SearchTab repository) {
        this.view = view;
        this.repository = repository;

        // 获取第一个远程类型的Pager, 设置为currentSource
        sources = this.repository.getSections();
        for (SearchSource source : sources) {
            // The loop stops at the first remote source; if no source is remote, currentSource
            // stays null.
            currentSource = source.isRemote() ? source : null;
            if (currentSource != null) {
                break;
            }
        }

        // Only text that stays unchanged for 500 ms reaches QueryTextAction, and it arrives on the
        // main thread.
        querySubject.debounce(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QueryTextAction(this), new ErrorLogAction(this));
    }

    /**
     * 响应文本改变
     *
     * @param text 输入的文本
     */
    @Override
    public void onQueryChange(String text) {
        // Cancels any running search or load-more before the new text is queued.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();

        text = SearchHelper.escapeLike(text);
        querySubject.onNext(text);
    }

    final void search(@NonNull String keyword) {
        view.onSearchStart();

        loadedCount = 0;
        // A fresh dedupe set and count, so paging restarts from offset 0.
        seenIds = new HashSet<>();
        this.keyword = keyword;

        searchSubscription = searchObservable(Observable.from(sources), keyword, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultDisplayAction(this),
                        new RemoteErrorAction(this),
                        new RemoteCompletedAction(this));

        subscriptions.add(searchSubscription);
    }

    @NonNull
    private Observable<SearchItem> searchObservable(Observable<SearchSource> sources, String keyword, int offset) {
        // Local results arrive as one list next to each source's list; for example, lists [a], [],
        // [a, b] yield a, then b.
        return Observable.merge(localSearch(keyword),
                sources.flatMap(new RemoteSearchFunc(this, keyword, offset)))
                .filter(new NonEmptyFilter(this))
                .flatMapIterable(new ListFlattener(this))
                .filter(new NewItemFilter(this));
    }

    /**
     * 本地搜索
     *
     * @param keyword 关键词
     */
    private Observable<List<? extends SearchItem>> localSearch(String keyword) {
        return Observable.create(new LocalSearchOnSubscribe(this, keyword))
                .map(new ResultListMapper(this));
    }

    @Override
    public void showLoading() {
        // 分页搜索
        int offset = loadedCount;
        // offset keeps the starting count because loadedCount grows while this page arrives; local
        // results are merged again, but their keys were already seen, so they are dropped.
        loadMoreSubscription = searchObservable(Observable.just(currentSource), keyword, loadedCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultAction(this),
                        new ErrorAction(this),
                        new CompletedAction(this, offset));

        subscriptions.add(loadMoreSubscription);
    }


    @Override
    public void hideLoading() {
        // After this the composite is unsubscribed, so later additions are cancelled until
        // onQueryChange creates a new one.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        if (organizationSubscription != null) {
            organizationSubscription.unsubscribe();
        }
    }

    @Override
    public void showEmptyView() {
        // Reruns the last keyword through the debounced query path.
        if (!TextUtils.isEmpty(keyword)) {
            onQueryChange(keyword);
        }
    }

    /**
     * 加载当前用户所在的组织
     */
    @Override
    public void clearResults() {
        // Skips the load while one is in flight; OrganizationSubscriber clears the field when the
        // load ends.
        if (organizationSubscription == null) {
            organizationSubscription = Observable.create(new OrganizationOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrganizationSubscriber(this));
        }
    }

}
