/*
 * Shows search results for one keyword in a RecyclerView built from tagged sections. The creator
 * passes extra params, search mode and keyword in the arguments, which are read in onCreate;
 * onCreateView then builds the adapter and views. Its DefaultView methods add sections and toggle
 * a progress section. They also switch between the list and a no-result message, and getFilter
 * hands out the host callback.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.section.ProgressSectionAdapter;
import com.nd.sdp.android.common.search_widget.adapter.SearchResultAdapter;
import com.nd.sdp.android.common.search_widget.section.SectionAdapter;
import com.nd.sdp.android.common.search_widget.presenter.DefaultPresenter;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import rx.Observable;

/**
 * Fragment for search activity
 */
public class SearchFragment extends Fragment
    implements DefaultPresenter.DefaultView {
    protected Bundle extraParams;
    protected SearchMode searchMode;
    protected String keyword;

    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected SearchResultAdapter adapter;

    protected TextView noResultView;
    protected RelativeLayout emptyContainer;

    /**
     * Host activity, set in onAttach and null after onDetach, so getFilter returns null while the
     * fragment is detached.
     */
    private SearchFragmentCallback callback;

    public SearchFragment() {
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    protected void readArguments() {
        // Needs arguments to have been set; with none, getArguments() is null and this throws. A
        // missing key yields null.
        extraParams = getArguments().getBundle("PARAM_EXTRA_PARAMS");
        searchMode = (SearchMode) getArguments().getSerializable("PARAM_PASSED_SEARCH_MODE");
        keyword = getArguments().getString("PARAM_KEYWORD");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_search, container, false);
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_search_list);
        // Created here rather than in onCreate, so each newly built view hierarchy starts with a
        // fresh, empty adapter.
        adapter = new SearchResultAdapter();
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnTouchListener(touchListener);
        emptyContainer = (RelativeLayout) view.findViewById(R.id.empty_container);
        noResultView = (TextView) view.findViewById(R.id.tv_no_result_mark);
    }

    @DebugLog
    @Override
    public void onResume() {
        super.onResume();
    }

    @DebugLog
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SearchFragmentCallback; any other context makes attaching throw.
        if (context instanceof SearchFragmentCallback) {
            callback = (SearchFragmentCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ISearchFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Called by the touch listener after it hides the keyboard; it does nothing here, and
     * subclasses can override it.
     */
    protected void onKeyboardHidden() {

    }

    @Override
    public Context getContext3() {
        return getContext();
    }

    @Override
    public SearchFragmentCallback getFilter() {
        return callback;
    }

    @DebugLog
    @Override
    public void showLoading() {
        ProgressSectionAdapter progressSection = new ProgressSectionAdapter();
        adapter.addSection("PROGRESS_SECTION", progressSection);
        // The position is the last row index after adding, e.g. 4 rows in all gives position 3,
        // matching a progress row added at the end.
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
    }

    @Override
    public void showCount(int colorId) {
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    @DebugLog
    @Override
    public void hideLoading() {
        adapter.getSections().remove("PROGRESS_SECTION");
        // Counted after the removal, so with 5 rows before and the progress row last at index 4,
        // the count is 4, which is that row's old position.
        adapter.notifyItemRemoved(adapter.getItemCount());
    }

    @Override
    public void showKeyword(String keyword) {
        // No sections means nothing to list: the list is hidden and the empty container shows the
        // formatted no-result text with the keyword.
        if (adapter.getSections().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            String text = String.format(
                    getResources().getString(R.string.search_widget_no_result), keyword);
            noResultView.setText(text);
        } else {
            // When sections exist, showEmpty hides the empty container and makes the list visible.
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        emptyContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHistory() {
        adapter.notifyDataSetChanged();
    }

    public void notifyRangeChanged(int position, int count) {
        // Refreshes only the given range, e.g. position 2 and count 3 refresh rows 2 to 4.
        adapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public SearchResultAdapter getAdapter() {
        return adapter;
    }

    private View.OnTouchListener touchListener = new FragmentTouchListener(this);

    @Override
    public void showTips(String tag, SectionAdapter sectionAdapter) {
        // Order matters: the progress section is removed before the tip section is added and is
        // added again after it, so it is registered after the tip. The background is set first.
        showCount(R.color.search_widget_item_background);
        hideLoading();
        adapter.addSection(tag, sectionAdapter);
        showLoading();
    }

    /**
     * Implemented by the host activity: gives the fragment the query, submit and focus streams,
     * plus a close request.
     */
    public interface SearchFragmentCallback {
        Observable<String> queryChanges();
        Observable<String> submitChanges();
        Observable<Boolean> focusChanges();

        void close();
    }
}
