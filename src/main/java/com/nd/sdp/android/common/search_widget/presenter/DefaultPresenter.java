/*
 * Declares the contract between a search presenter and its view. The presenter adds release to
 * BasePresenter, and the nested view lists the callbacks the presenter drives: keyword and count
 * display, loading, empty and history states, section tips and access to the adapter.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.adapter.SearchAdapter;
import com.nd.sdp.android.common.search_widget.section.SectionAdapter;
import com.nd.sdp.android.common.search_widget.fragment.SearchFragment;

public interface DefaultPresenter extends BasePresenter {

    void release();

    interface DefaultView extends BasePresenter.BaseView2 {

        void showKeyword(String keyword);

        void showCount(int count);

        void showTips(String tag, SectionAdapter adapter);

        Context getContext3();

        SearchFragment.SearchFragmentCallback getFilter();

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showHistory();

        SearchAdapter getAdapter();
    }
}
