/*
 * Shows a portal's pre-search screen, with history and recommended-suggestion sections in one
 * RecyclerView. newInstance stores the portal in the arguments, and onCreate builds the adapter.
 * onCreateView wires the list, and onActivityCreated builds a presenter from the stored portal.
 * The SearchView2 methods add or remove the tagged sections. Clicks and drag gestures reach the
 * host activity through DefaultFragmentCallback.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.section.HistorySectionAdapter;
import com.nd.sdp.android.common.search_widget.section.RecommendSectionAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchResultAdapter;
import com.nd.sdp.android.common.search_widget.presenter.PortalPresenter;
import com.nd.sdp.android.common.search_widget.presenter.SearchPresenter;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DefaultFragment extends Fragment implements SearchPresenter.SearchView2 {

    /**
     * Host activity, set in onAttach and cleared in onDetach; the helper listeners check it for
     * null before use.
     */
    DefaultFragmentCallback callback;
    /**
     * Created in onActivityCreated; the history section's clear handler also calls into it.
     */
    SearchPresenter presenter;

    private SearchResultAdapter adapter;
    private RecyclerView recyclerView;
    private View rootView;

    public DefaultFragment() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DefaultFragment newInstance(SearchPortal portal) {
        // Rejects a null portal up front, since createPresenter later reads it back from the
        // arguments.
        ParamUtils.checkNotNull(portal, "search portal not set.");
        DefaultFragment fragment = new DefaultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARAM_SEARCH_PORTAL", portal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onCreateView runs, so initViews can attach it to the list.
        initAdapter();
    }

    private void initAdapter() {
        adapter = new SearchResultAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_default, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The touch listener is set by a field initializer, so it already exists when this runs.
        recyclerView.setOnTouchListener(touchListener);
        rootView = view.findViewById(R.id.ll_root);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.reset();
    }

    private SearchPresenter createPresenter() {
        // Fails fast when the fragment was built with the no-arg constructor instead of
        // newInstance, because only newInstance stores the portal.
        if (getArguments() == null) {
            throw new IllegalStateException(
                "default fragment should pass search portal, please create " +
                    "fragment with newInstance method.");
        }
        SearchPortal portal = getArguments().getParcelable("PARAM_SEARCH_PORTAL");
        return new PortalPresenter(portal);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DefaultFragmentCallback; any other context makes
        // attaching throw.
        if (context instanceof DefaultFragmentCallback) {
            callback = (DefaultFragmentCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IDefaultFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DefaultFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("DefaultFragment", "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DefaultFragment", "onDestroy");
        presenter.detachView();
    }

    private void showRecommend(List<SuggestItem> suggestItems) {
        if (!ParamUtils.isListEmpty(suggestItems)) {
            RecommendSectionAdapter recommendSection =
                    new RecommendSectionAdapter(R.layout.search_widget_header_section,
                    suggestItems);
            recommendSection.setListener(new SuggestItemClickListener(this));
            // Registered under its own fixed tag, separate from the history section's tag.
            adapter.addSection("TAG_RECOMMEND_SECTION", recommendSection);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by every history section this fragment creates; it forwards item clicks and clear
     * clicks.
     */
    private HistorySectionAdapter.HistoryListener sectionListener = new SectionCallbackAdapter(this);

    private View.OnTouchListener touchListener = new DefaultTouchListener(this);

    @Override
    public void hideResults() {
        // With no sections to show, the root switches to the search_widget_background_over colour.
        if (adapter.getSections().size() == 0) {
            rootView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.search_widget_background_over));
        }
    }

    @Override
    public void showResults(List<HistoryItem> li) {
        // An empty list adds nothing; a non-empty one builds a history section with both header
        // and footer layouts.
        if (!ParamUtils.isListEmpty(li)) {
            HistorySectionAdapter historySection = new HistorySectionAdapter(
                R.layout.search_widget_header_section,
                R.layout.search_widget_footer_section_history, li);
            historySection.setListener(sectionListener);
            adapter.addSection("TAG_HISTORY_SECTION", historySection);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoResult() {
        // Removes only the history section; a recommend section, if present, stays.
        adapter.removeSection("TAG_HISTORY_SECTION");
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public void showPortalResult(SearchPortal portal) {
        // Suggestions show only when the portal's suggest status is non-zero and it has suggest
        // items; status 0 hides them even if items exist.
        if (portal != null && portal.getSuggestStatus() != 0) {
            List<SuggestItem> li = portal.getSuggestItems();
            if (!ParamUtils.isListEmpty(li)) {
                showRecommend(li);
            }
        }
    }

    /**
     * Implemented by the host activity: receives suggestion and history clicks, and the close
     * request sent when the list is dragged.
     */
    public interface DefaultFragmentCallback {
        void onSuggestClick(SuggestItem suggestItem);

        void onHistoryClick(HistoryItem historyItem);

        void close();
    }
}
