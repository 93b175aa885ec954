/*
 * Shared presenter core for keyword searches. attachView type-checks and stores the view, then
 * subscribes to the view filter's query changes through FilterChangeAction. release subscribes the
 * subclass's search observable: it is filtered by SearchKeywordFilter, debounced by 100 ms, moved
 * by SchedulerTransformer and handled by SearchAction or SearchErrorAction. Both subscriptions
 * live in one CompositeSubscription, which detachView unsubscribes together with
 * searchSubscription. Subclasses supply the observable and the search hooks, and use the helpers
 * here to create providers, read section sizes and add the net-search section.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.section.GenericSectionAdapter;
import com.nd.sdp.android.common.search_widget.section.NetSearchSectionAdapter;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.android.common.search_widget.utils.SchedulerTransformer;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSearchPresenter<T> implements DefaultPresenter {

    /**
     * Once detachView has unsubscribed it, RxJava unsubscribes anything added later at once, so a
     * detached presenter cannot be attached or released again.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Set only by attachView; initView, addSearchSection and getProvider dereference it, so they
     * need an attached view.
     */
    DefaultView view;
    protected SearchMode searchMode;
    protected SearchMode currentMode;
    protected boolean innerStart; // 内部加载还是手动调用加载.
    protected String keyword;
    protected Bundle extraParams;
    /**
     * Not assigned in this class; unsubscribeSearch and detachView cancel whatever a subclass
     * stores here.
     */
    protected Subscription searchSubscription;

    public BaseSearchPresenter(SearchMode searchMode, boolean innerStart, String keyword, Bundle extraParams) {
        super();
        this.searchMode = searchMode;
        this.innerStart = innerStart;
        this.keyword = keyword;
        this.extraParams = extraParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @DebugLog
    protected void unsubscribeSearch() {
        // Null until a subclass starts a search, so detaching before any search skips this step.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(BasePresenter.BaseView2 v) {
        ParamUtils.checkNotNull(v, "view == null");
        this.view = (DefaultView) ParamUtils.checkInstanceOf(v, DefaultView.class, "view type error.");

        subscribeSearchEvents();
    }

    private void subscribeSearchEvents() {
        subscriptions.add(
                view.getFilter()
                        .queryChanges()
                        .subscribe(new FilterChangeAction(this))
        );
    }

    @Override
    public void detachView() {
        subscriptions.unsubscribe();
        unsubscribeSearch();
    }

    /**
     * 校验ProviderCode.
     */
    protected ISearchProvider<T> validateProvider(ISearchProvider<T> provider) {
        // Rejects a provider with a null or empty source code, because that code is later passed
        // to statistics and to the section code lists.
        if (TextUtils.isEmpty(provider.getSearchSourceCode())) {
            throw new IllegalStateException("provider source code empty.");
        }

        return provider;
    }

    /**
     * 根据ProviderClass构造具体的ProviderImpl实例.
     */
    protected ISearchProvider<T> createProvider(Class<? extends ISearchProvider> providerClass) {
        if (providerClass == null) {
            throw new IllegalStateException("providerClass == null, has registered?");
        }
        try {
            // Class.newInstance needs an accessible no-argument constructor. Access and
            // instantiation failures are only logged and fall through to the IllegalStateException
            // below, while exceptions thrown by the constructor itself propagate.
            ISearchProvider<T> provider = providerClass.newInstance();
            return validateProvider(provider);
        } catch (IllegalAccessException e) {
            Log.w("ContentValues", "newSearchProvider failed.", e);
        } catch (InstantiationException e) {
            Log.w("ContentValues", "newSearchProvider failed.", e);
        }
        throw new IllegalStateException(providerClass.toString() + " can not create.");
    }


    @Override
    public void release() {
        // Only keywords that SearchKeywordFilter accepts reach the debounce. The debounce keeps
        // just the last of emissions spaced under 100 ms apart: with emissions at 0, 50 and 120
        // ms, only the one at 120 ms is searched.
        subscriptions.add(
                createSearchObservable()
                        .filter(new SearchKeywordFilter(this))
                        .debounce(100, TimeUnit.MILLISECONDS)
                        .compose(SchedulerTransformer.<String>applySchedulers())
                        .subscribe(
                                new SearchAction(this),
                                new SearchErrorAction(this)
                        )
        );
    }

    protected Observable<String> createKeywordObservable() {
        // Emits the constructor keyword once, through KeywordNotEmptyFilter, so the observable can
        // complete without emitting anything.
        return Observable.just(keyword)
                .filter(new KeywordNotEmptyFilter(this));
    }

    abstract protected Observable<String> createSearchObservable();

    abstract protected void onSearch(SearchMode searchMode, String keyword);

    protected GenericSectionAdapter<T> getProvider(String key) {
        // Unchecked cast: the section stored under the key must be a GenericSectionAdapter, or
        // using the result fails with ClassCastException.
        return (GenericSectionAdapter<T>) view.getAdapter().getSection(key);
    }

    abstract protected void onSearchProviders(List<String> providerCodes);

    protected Bundle getExtraParams() {
        // Returns a new empty Bundle when none was given, so callers never get null; writes to
        // that Bundle are not kept between calls.
        return extraParams == null ? new Bundle() : extraParams;
    }

    protected void initView() {
        view.showCount(R.color.search_widget_background);
        view.showEmpty();
        view.getAdapter().clear();
        view.showHistory();
    }

    protected void addSearchSection(List<String> providerCodes, List<String> providerNames, String keyword) {
        // Does nothing when either list is empty or the keyword is empty, leaving the view
        // unchanged.
        if (ParamUtils.isListEmpty(providerCodes)
                || ParamUtils.isListEmpty(providerNames)
                || TextUtils.isEmpty(keyword)) {
            return;
        }

        NetSearchSectionAdapter netSearchSection = new NetSearchSectionAdapter(providerCodes, providerNames, keyword, R.layout.search_widget_header_section);
        netSearchSection.setListener(new NetSearchSectionClickListener(this, providerCodes));
        netSearchSection.setExpanded(false);

        view.showTips("NET_SEARCH_SECTION_TAG", netSearchSection);
        view.showHistory();
        view.hideLoading();
    }

    protected int getSectionItemCount(ISearchProvider provider) {
        int defaultSectionItemCount = 0;
        if (provider instanceof ISearchProviderConfig) {
            ISearchProviderConfig config = (ISearchProviderConfig)provider;
            defaultSectionItemCount = config.getDefaultSectionItemCount();
        } else if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig) {
            com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig config =
                    (com.nd.sdp.android.common.search_widget.provider.v2.ISearchProviderConfig)provider;
            defaultSectionItemCount = config.getDefaultSectionItemCount();
        } else if (provider instanceof com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig) {
            com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig config =
                    (com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig)provider;
            defaultSectionItemCount = config.getDefaultSectionItemCount();
        }
        // The first config interface the provider implements decides the count. A count of 0, or
        // no config at all, falls back to 3: a config returning 5 gives 5, and one returning 0
        // gives 3.
        if (defaultSectionItemCount != 0) {
            return defaultSectionItemCount;
        }
        return 3;
    }

}
