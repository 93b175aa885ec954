/*
 * Runs a keyword against every configured provider at once. Local providers are searched in
 * parallel, each with one more row than its section shows. Each non-empty result becomes a section
 * on the ExtraView as soon as it arrives. Network providers are not searched here; they are
 * gathered and offered in one extra section after every local search has finished. Searches are
 * triggered by the base keyword stream merged with the view callback's query or submit stream.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.section.GenericSectionAdapter;
import com.nd.sdp.android.common.search_widget.util.SchedulerTransformer;
import com.nd.sdp.android.common.search_widget.util.SearchSchedulers;
import com.nd.sdp.android.common.search_widget.utils.ProviderUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Presenter of the summary over several providers: each provider is searched locally and gets a
 * section with its first rows (and a "more" footer when it found more); the sources that search
 * the network are offered in a section of their own.
 */
public class SectionSearchPresenterImpl<T> extends BaseSearchPresenter<T> implements ExtraPresenter {

    /**
     * Codes of the providers to search; they are turned into provider objects on each attachView.
     */
    private final List<String> providerCodes;
    private final List<ISearchProvider<T>> providers = new ArrayList<>();
    private ExtraView extraView;

    public SectionSearchPresenterImpl(List<String> providerCodes, SearchMode searchMode, String keyword,
                                      Bundle extraParams, boolean innerStart) {
        super(searchMode, innerStart, keyword, extraParams);
        this.providerCodes = providerCodes == null ? new ArrayList<String>() : providerCodes;
        // The summary always searches in ALL mode, whatever mode was passed in.
        this.currentMode = SearchMode.ALL;
    }

    @Override
    public void attachView(BaseView2 v) {
        // The base class attaches the view first. Then the view must also be an ExtraView, and the
        // provider list is rebuilt from the registry.
        super.attachView(v);
        if (!(v instanceof ExtraView)) {
            throw new IllegalArgumentException("view type error.");
        }
        extraView = (ExtraView) v;
        providers.clear();
        for (String code : providerCodes) {
            providers.add(createProvider(SearchManager.INSTANCE.getSearchProviderMap().get(code)));
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Every provider created in attachView gets onDestroy.
        for (ISearchProvider<T> provider : providers) {
            provider.onDestroy();
        }
    }

    @Override
    protected Observable<String> createSearchObservable() {
        // In NET mode only submitted text starts a search. Otherwise every change of the query
        // does.
        SectionSearchFragment.SectionSearchCallback callback = extraView.getExtraAdapter();
        Observable<String> source = callback == null ? Observable.<String>empty()
                : (SearchMode.NET == searchMode ? callback.submitChanges() : callback.queryChanges());
        return Observable.merge(createKeywordObservable(), source);
    }

    @Override
    protected void onSearch(final SearchMode mode, final String keyword) {
        // An empty keyword leaves the current results and loading state as they are.
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        initView();
        extraView.showLoading();
        final List<String> netCodes = new ArrayList<>();
        final List<String> netNames = new ArrayList<>();
        List<Observable<Void>> searches = new ArrayList<>();
        for (final ISearchProvider<T> provider : providers) {
            // Network providers are only collected, so the closing section can offer them by code
            // and name.
            if (SearchMode.NET == provider.getSearchMode()) {
                // Network sources are searched only when the user asks for them.
                netCodes.add(provider.getSearchSourceCode());
                netNames.add(ProviderUtils.getProviderName(extraView.getContext3(), provider));
                continue;
            }
            // One extra row is requested so the presenter can tell whether more exist. With limit
            // 3, 4 rows are asked for; if 4 come back, 3 are shown with a "more" footer.
            final int limit = getSectionItemCount(provider);
            // The work runs on io, and results arrive on the main thread for showSection.
            // onErrorResumeNext makes a failing provider end quietly, so the others still
            // complete. ignoreElements and map turn each provider into a Void stream that only
            // completes.
            searches.add(provider.getSearchObservable(createCondition(keyword, limit + 1))
                    .compose(SchedulerTransformer.<List<T>>applySchedulers())
                    .doOnNext(new Action1<List<T>>() {
                        @Override
                        public void call(List<T> results) {
                            showSection(provider, results, limit);
                        }
                    })
                    .onErrorResumeNext(Observable.<List<T>>empty())
                    .ignoreElements()
                    .map(new rx.functions.Func1<List<T>, Void>() {
                        @Override
                        public Void call(List<T> ts) {
                            return null;
                        }
                    }));
        }
        // Stored so unsubscribeSearch can cancel it when the next keyword arrives. The completion
        // callback runs once, after all local providers are done.
        searchSubscription = Observable.merge(searches)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w("SectionSearchPresenter", "search failed.", throwable);
                        extraView.hideLoading();
                        extraView.showKeyword(keyword);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        extraView.hideLoading();
                        addSearchSection(netCodes, netNames, keyword);
                        extraView.showKeyword(keyword);
                    }
                });
    }

    private void showSection(final ISearchProvider<T> provider, List<T> results, int limit) {
        // A provider with no rows gets no section.
        if (results == null || results.isEmpty()) {
            return;
        }
        GenericSectionAdapter<T> section = new GenericSectionAdapter<T>(provider,
                SearchSchedulers.limitResults(results, limit));
        // The footer appears only when the extra requested row came back.
        section.setShowFooter(results.size() > limit);
        section.setSourceClickListener(new GenericSectionAdapter.SearchSourceListener() {
            @Override
            public void onSourceClick(View view, String sourceCode) {
                SectionSearchFragment.SectionSearchCallback callback = extraView.getExtraAdapter();
                if (callback != null) {
                    // "More" opens that single source in LOCAL mode.
                    callback.onSearchRequested(sourceCode, SearchMode.LOCAL);
                }
            }
        });
        extraView.showTips(provider.getSearchSourceCode(), section);
        extraView.showHistory();
    }

    /**
     * Condition of the first page: offset 0, LOCAL mode, count rows. The extra params are read
     * from the presenter each time they are asked for.
     */
    private ISearchCondition createCondition(final String keyword, final int count) {
        return new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }

            @Override
            public SearchMode getSearchMode() {
                return SearchMode.LOCAL;
            }

            @Override
            public int getOffset() {
                return 0;
            }

            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Bundle getExtraParams() {
                return SectionSearchPresenterImpl.this.getExtraParams();
            }
        };
    }

    @Override
    protected void onSearchProviders(List<String> providerCodes) {
        // Without a callback the selection is dropped.
        SectionSearchFragment.SectionSearchCallback callback = extraView.getExtraAdapter();
        if (callback != null) {
            callback.onProvidersSelected(providerCodes);
        }
    }
}
