/*
 * Stacks empty, loading and load-fail child views from one inflated layout and shows at most one
 * of them at a time. The children are looked up in onFinishInflate, so every setter that reaches a
 * child needs that lookup to have run first. Any code other than loading, empty or fail leaves all
 * three hidden, such as COMMON_STATE_HIND from showContent.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.course.R;

/**
 * 封装各种状态显示 View, 如加载失败时显示加载失败页面, 加载状况加载中的 View等
 */

public class CommonStateView extends FrameLayout {
    public static final String TAG = "CommonStateView";
    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    /**
     * Held only through getState and setState; showState neither reads nor writes it.
     */
    private int mState;

    public static final int COMMON_STATE_NONE = 0;
    public static final int COMMON_STATE_LOADING = 1;
    public static final int COMMON_STATE_EMPTY = 2;
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    public static final int COMMON_STATE_HIND = 7;

    public CommonStateView(Context ctx) {
        super(ctx);
        LayoutInflater.from(ctx).inflate(R.layout.course_common_state, this, true);
        // A view built in code gets no onFinishInflate from an inflater, so the child lookup and
        // the initial loading state are started here by hand.
        onFinishInflate();
    }

    public CommonStateView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        LayoutInflater.from(ctx).inflate(R.layout.course_common_state, this, true);
    }

    public CommonStateView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        LayoutInflater.from(ctx).inflate(R.layout.course_common_state, this, true);
    }

    public void setEmptyDefaultImage(int imageResId) {
        mEmptyView.setDefaultImage(imageResId);
    }

    public void setEmptyTipString1(String tipString1) {
        mEmptyView.getTvHint().setText(tipString1);
    }

    public void setEmptyTipString2(String tipString2) {
        mEmptyView.getTvHint2().setText(tipString2);
    }

    /**
     * Sets the fail view's hint from a fixed string resource; the method takes no text of its own.
     */
    public void setLodingFailClickString() {
        mLoadFailView.setTvHint(R.string.course_listview_loadfail);
    }
    public void setmLoadFailViewOnClick(View.OnClickListener onClickListener) {
        mLoadFailView.setOnClickListener(onClickListener);
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    /**
     * Hiding all three first means that showState(COMMON_STATE_EMPTY) after showLoading turns
     * loading off and empty on, never both.
     */
    public void showState(int state) {
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);
        switch (state) {

            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, View.VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, View.VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A child absent from the layout comes back null from findViewById and is skipped rather than
     * throwing.
     */
    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    /**
     * Resolves the three children and starts in the loading state, so a new view shows its loading
     * child until another show call.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        showState(COMMON_STATE_LOADING);
    }
}
