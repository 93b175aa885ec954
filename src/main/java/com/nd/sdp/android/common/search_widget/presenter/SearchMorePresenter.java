/*
 * Presenter for a single-provider search screen that pages in more results. attachView must run
 * first: it binds the MoreView, builds the provider from SearchManager's registry by providerId,
 * and fixes the current mode. onSearch runs the first query. handleResult places each batch in a
 * section adapter, capped per section in ALL mode and appended in other modes. loadMore then
 * fetches further pages while hasMore is true. Every request is an Rx chain built from small
 * helper function classes and scheduled through SchedulerTransformer.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.section.GenericSectionAdapter;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformer;
import com.nd.sdp.android.common.search_widget.util.SearchSchedulers;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class SearchMorePresenter<T> extends BaseSearchPresenter<T> implements MorePresenter {

    /**
     * Key into SearchManager's provider map; the constructor checks that it is non-empty.
     */
    private String providerId;

    /**
     * Set in attachView; the other methods dereference it without a check.
     */
    MoreView view;
    ISearchProvider<T> provider;

    /**
     * onSearch sets this to false for ALL mode and true for other modes. It is false before any
     * search, and loadMore only tells the view while it stays false.
     */
    boolean hasMore;

    /**
     * Arguments reach the base class in the order (searchMode, size, q, bundle); an empty
     * providerId is rejected by ParamUtils.
     */
    public SearchMorePresenter(String providerId, SearchMode searchMode, String q, Bundle bundle, boolean size) {
        super(searchMode, size, q, bundle);
        this.providerId = ParamUtils.checkStringNotEmpty(providerId, "providerId empty");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadMore(final int start, final int end) {
        // no more data return
        if (!hasMore) {
            Log.d("SearchMoreFragmentPrese", "no more data.");
            this.view.setHasMore(false);
            return;
        }

        Log.d("SearchMoreFragmentPrese", "loadMore offset " + start + ", count " + end);
        // Collects the pages of this call and is shared by the next, error and completion actions,
        // so each one sees what has arrived so far.
        final ArrayList<T> results = new ArrayList<>();
        //have more data load it and show it.
        final Subscription subscription =
                Observable.just(keyword)
                        .filter(new NonEmptyKeywordFunc(this))
                        .map(new SectionConditionFunc(this, start, end))
                        .flatMap((rx.functions.Func1) new SectionRequestFunc(this))
                        .compose(SchedulerTransformer.<List<T>>create())
                        .subscribe(new LoadMoreAction(this, results, start, end),
                                new SearchMoreErrorAction(this, results, end),
                                new SearchMoreCompleteAction(this, results, end));
        // Stored with the presenter's other subscriptions instead of being left unreferenced.
        this.subscriptions.add(subscription);
    }

    @Override
    protected void initView() {
        super.initView();
        // The end marker is shown right after the base setup.
        this.view.showEnd();
    }

    @Override
    protected Observable<String> createSearchObservable() {
        // Merges typed keywords with a stream derived from the provider, so a search can start
        // from user input or from the provider itself through SearchSourceFunc.
        return Observable.merge(createKeywordObservable(),
                Observable.just(this.provider)
                        .flatMap((rx.functions.Func1) new SearchSourceFunc(this)));
    }

    Observable<List<T>> queryProvider(ISearchProvider<T> provider, final ISearchCondition condition) {
        // SearchRequestFunc performs the request for this condition inside flatMap, so nothing
        // runs until something subscribes.
        return Observable.just(provider)
                .flatMap((rx.functions.Func1) new SearchRequestFunc(this, condition));
    }

    @Override
    protected void onSearch(SearchMode mode, String keyword) {
        // An empty keyword or a missing mode makes no request and shows no loading indicator.
        if (TextUtils.isEmpty(keyword) || mode == null) {
            return;
        }

        Log.d("SearchMoreFragmentPrese", "doSearch provider " + provider.getSearchSourceCode() +
                ", search mode " + mode.getDesc() + ", keyword " + keyword);

        this.view.showLoading();
        // ALL mode caps each section, so paging is turned off there; other modes allow loadMore.
        this.hasMore = (SearchMode.ALL != mode);

        // Assigning the field keeps the newest search's subscription. The error and completion
        // actions get this keyword, so it can be shown again when loading ends.
        this.searchSubscription = Observable.just(keyword)
                .map(new KeywordConditionFunc(this, mode))
                .flatMap((rx.functions.Func1) new SearchMoreRequestFunc(this))
                .compose(SchedulerTransformer.<List<T>>create())
                .subscribe(new SectionResultAction(this),
                        new SearchErrorAction(this, keyword),
                        new SearchCompleteAction(this, keyword));
    }

    @Override
    protected void onSearchProviders(List<String> providers) {
        // The callback is optional; without it the provider list is ignored.
        if (this.view.getResultAdapter() != null) {
            this.view.getResultAdapter().onProvidersSelected2(providers);
        }
    }

    final void checkMoreAvailable(ISearchProvider<T> provider) {
        GenericSectionAdapter<T> sectionAdapter = this.getProvider(provider.getSearchSourceCode());
        // Shows the no-more marker once the section holds at least 20 items: 20 or 25 items show
        // it, 19 do not, and an absent or empty section shows nothing.
        if (sectionAdapter != null
                && !ParamUtils.isListEmpty(sectionAdapter.getItems())
                && sectionAdapter.getItems().size() >= 20) {
            this.view.showNoMore();
        }
    }

    void handleResult(List<T> result, ISearchProvider<T> serverSource) {
        // A null or empty batch, or a missing source, leaves the view untouched.
        if (result == null || result.isEmpty() || serverSource == null) {
            return;
        }

        Log.d("SearchMoreFragmentPrese", "search onNext " + serverSource.getSearchSourceCode() + " got data " + result.size());

        // ALL mode limits a section to getSectionItemCount and shows a footer when more exists;
        // other modes keep every item.
        if (SearchMode.ALL == this.currentMode) {
            //新建的provider
            GenericSectionAdapter<T> sameSection = this.getProvider(serverSource.getSearchSourceCode());
            if (sameSection == null) {
                // The footer flag compares the full batch size with the section count before
                // limitResults trims the list. For example, 5 results against a count of 3 give a
                // footer.
                boolean enabled = result.size() > getSectionItemCount(serverSource);
                List<T> results = SearchSchedulers.limitResults(result, getSectionItemCount(serverSource));
                GenericSectionAdapter<T> adapter = new GenericSectionAdapter<T>(serverSource, results);
                ((GenericSectionAdapter<T>) adapter).setSourceClickListener(new ItemClickHandler(this));
                adapter.setShowFooter(enabled);
                this.view.showTips(serverSource.getSearchSourceCode(), adapter);
                this.view.showHistory();
            } else {
                // Merges the new batch, then refills the list from the limited copy, so the list
                // returned by getItems is updated in place rather than swapped.
                sameSection.getItems().addAll(result);
                boolean more = sameSection.getItems().size() > getSectionItemCount(serverSource);
                List<T> cut = SearchSchedulers.limitResults(sameSection.getItems(), getSectionItemCount(serverSource));
                sameSection.getItems().clear();
                sameSection.getItems().addAll(cut);
                sameSection.setShowFooter(more);
                this.view.showHistory();
            }
        } else {
            //新建的provider
            GenericSectionAdapter<T> sameSection = this.getProvider(serverSource.getSearchSourceCode());
            if (sameSection == null) {
                GenericSectionAdapter<T> adapter = new GenericSectionAdapter<T>(serverSource, result);
                // Non-ALL sections carry no header and keep every item of the batch.
                adapter.setShowHeader(false);
                this.view.showTips(serverSource.getSearchSourceCode(), adapter);
                this.view.showHistory();
            } else {
                // The position is read before appending. With 10 items and a batch of 5,
                // notifyRangeChanged(10, 5) refreshes the new rows.
                int position = sameSection.getItems().size();
                sameSection.getItems().addAll(result);
                this.view.notifyRangeChanged(position, result.size());
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // provider is created in attachView, so detachView must follow a successful attach.
        this.provider.onDestroy();
    }

    @Override
    public void attachView(BaseView2 view) {
        super.attachView(view);
        ParamUtils.checkNotNull(view, "view == null");
        // The view must be a MoreView; ParamUtils rejects null and other view types.
        ParamUtils.checkInstanceOf(view, MoreView.class, "view type error.");

        this.view = (MoreView) view;
        // providerId must be registered in SearchManager's map; the result of createProvider
        // becomes the one provider this presenter queries.
        this.provider = this.createProvider(SearchManager.INSTANCE.getSearchProviderMap().get(this.providerId));
        // An explicit searchMode from the constructor wins; otherwise the provider's own mode is
        // used.
        this.currentMode = (this.searchMode == null) ? this.provider.getSearchMode() : this.searchMode;
    }
}
