/*
 * Shows paged extra results for a single provider. newInstance packs the provider code, keyword,
 * mode, extra params and innerStart into the arguments. onActivityCreated builds a
 * SearchMorePresenter from them, attaches this fragment as its view and calls release, and
 * onDestroy detaches it. The host context must implement SearchMoreCallback and also serves as the
 * result adapter that getResultAdapter hands out. Paging runs through LoadMoreScrollListener,
 * which shares the loadingMore flag and the presenter field; showNoMore turns it on and showEnd
 * turns it off.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.MorePresenter;
import com.nd.sdp.android.common.search_widget.presenter.SearchMorePresenter;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 更多搜索结果界面.
 */
public class SearchMoreFragment extends SearchFragment implements MorePresenter.MoreView {

    private SearchMoreCallback callback2;

    /**
     * One listener instance is kept, so showEnd removes exactly the listener that showNoMore
     * added.
     */
    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    /**
     * Package-visible because LoadMoreScrollListener reads it and sets it to true; in this class
     * setHasMore is the only writer.
     */
    boolean loadingMore; // 是否正在加载更多.

    /**
     * Null until onActivityCreated; onDestroy and LoadMoreScrollListener rely on it having been
     * created by then.
     */
    MorePresenter presenter;

    public interface SearchMoreCallback extends SearchFragment.SearchFragmentCallback {
        void onSearchRequested2(String keyword, SearchMode mode);

        void onProvidersSelected2(List<String> providerCodes);
    }

    public SearchMoreFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SearchMoreFragment newInstance(String provider, SearchMode passedMode, String passedKeyword,
                                                 Bundle extraParams, boolean innerStart) {
        // The provider code must be non-empty; createPresenter reads it back under
        // PARAM_PROVIDER_CODE.
        ParamUtils.checkStringNotEmpty(provider, "providerId empty.");

        SearchMoreFragment fragment = new SearchMoreFragment();
        Bundle args = new Bundle();
        args.putString("PARAM_PROVIDER_CODE", provider);
        args.putString("PARAM_KEYWORD", passedKeyword);
        args.putSerializable("PARAM_PASSED_SEARCH_MODE", passedMode);
        args.putBundle("PARAM_EXTRA_PARAMS", extraParams);
        args.putBoolean("PARAM_INNER_START", innerStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchMoreCallback) {
            callback2 = (SearchMoreCallback) context;
        } else {
            // Fails at attach time, so callback2 is non-null from onAttach until onDetach, which
            // onKeyboardHidden and getResultAdapter depend on.
            throw new RuntimeException(context.toString() + " must implement ISearchMoreFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback2 = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // createPresenter reads the inherited searchMode, keyword and extraParams, so it runs
        // after super.onActivityCreated; the view is attached before release is called.
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.release();
    }

    @NonNull
    private MorePresenter createPresenter() {
        // Only newInstance sets arguments, so a fragment made with the bare constructor and no
        // arguments fails here.
        if (getArguments() == null) {
            throw new IllegalStateException("search more fragment should pass param, please create fragment with newInstance method.");
        }
        String provider = getArguments().getString("PARAM_PROVIDER_CODE");
        boolean innerStart = getArguments().getBoolean("PARAM_INNER_START", false);
        MorePresenter morePresenter = new SearchMorePresenter(provider, searchMode, keyword, extraParams, innerStart);
        return morePresenter;
    }

    @Override
    protected void onKeyboardHidden() {
        super.onKeyboardHidden();
        callback2.close();
    }

    @Override
    public SearchMoreCallback getResultAdapter() {
        return callback2;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The value goes straight into loadingMore, so setHasMore(false) reopens
        // LoadMoreScrollListener's trigger.
        loadingMore = hasMore;
    }

    @Override
    public void showNoMore() {
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void showEnd() {
        recyclerView.removeOnScrollListener(scrollListener);
    }

}
