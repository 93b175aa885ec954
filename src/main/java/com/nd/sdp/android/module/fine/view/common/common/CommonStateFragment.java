/*
 * Fragment that shows one of three placeholder panels (empty, loading or load-fail) from the
 * shared state layout, and starts in the loading panel once its view exists. showState hides all
 * three panels and then makes at most one visible, so a value with no panel, such as
 * COMMON_STATE_NONE, leaves them all hidden. mState is a separate stored number that showState
 * neither reads nor changes.
 */
package com.nd.sdp.android.module.fine.view.common.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.view.common.EmptyView;
import com.nd.sdp.android.module.fine.view.common.LoadFailView;
import com.nd.sdp.android.module.fine.view.common.LoadingView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用列表状态辅助工具
 *
 */

public final class CommonStateFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "CommonStateFragment";
    /**
     * 不展示任何状态
     */
    public static final int COMMON_STATE_NONE = 0;
    /**
     * 加载中状态
     */
    public static final int COMMON_STATE_LOADING = 1;
    /**
     * 空状态，无内容
     */
    public static final int COMMON_STATE_EMPTY = 2;
    /**
     * 加载失败，点击刷新
     */
    public static final int COMMON_STATE_LOAD_FAIL = 3;

    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    private int mState;

    public CommonStateFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps the no-argument constructor and attaches args through setArguments, so they remain
     * available when the system recreates the fragment.
     */
    public static CommonStateFragment newInstance(Bundle args) {
        CommonStateFragment fragment = new CommonStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ele_fr_common_state, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three panels are only found here, after inflation; before this runs the fields are
        // null and showState simply skips them.
        mEmptyView = (EmptyView) view.findViewById(R.id.ele_fr_state_empty);
        mEmptyView.setOnClickListener(this);
        mLoadingView = (LoadingView) view.findViewById(R.id.ele_fr_state_loading);
        mLoadingView.setOnClickListener(this);
        mLoadFailView = (LoadFailView) view.findViewById(R.id.ele_fr_state_load_fail);
        mLoadFailView.setOnClickListener(this);
        // Every newly created view starts in the loading panel, whatever mState holds.
        showState(COMMON_STATE_LOADING);
    }

    @Override
    public void onClick(View v) {
    }

    public int getState() {
        return mState;
    }

    /**
     * Only records the value; showState must be called to change what is displayed.
     */
    public void setState(int state) {
        mState = state;
    }

    public void showState(int state) {
        // All panels are hidden first so that a switch, say from LOADING to EMPTY, leaves only the
        // empty panel showing and never two at once.
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);
        switch (state) {
        case COMMON_STATE_EMPTY:
            setViewVisible(mEmptyView, View.VISIBLE);
            break;

        case COMMON_STATE_LOAD_FAIL:
            setViewVisible(mLoadFailView, View.VISIBLE);
            break;

        case COMMON_STATE_LOADING:
            setViewVisible(mLoadingView, View.VISIBLE);
            break;

        default:
            break;
        }
    }

    /**
     * The null check lets showState run safely before onViewCreated has found the panels.
     */
    private void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

}
