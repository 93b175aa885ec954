/*
 * Hosts the three state panels from el_payct_common_state (EmptyView, LoadingView, LoadFailView)
 * and shows at most one of them at a time. showState first hides all three, then reveals the panel
 * that matches the state code. Codes other than loading, empty and load-fail, such as
 * COMMON_STATE_NONE or COMMON_STATE_HIND, leave all three hidden so the page content beneath shows
 * through. The panel references are filled in onFinishInflate, so every setter that touches a
 * panel needs that step to have run, and the view starts in the loading state.
 */
package com.nd.hy.android.elearning.paycomponent.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.elearning.paycomponent.R;

/**
 * 可在所有页面使用的状态视图,统一共同状态，不同状态的视图样式可在 fragment 中单独赋值
 */
public class ElSpecCommonStateView extends FrameLayout {

    public static final int COMMON_STATE_NONE = 0;   //什么都不展示
    public static final int COMMON_STATE_LOADING = 1;   // 进度条视图
    public static final int COMMON_STATE_EMPTY = 2;   //空视图
    public static final int COMMON_STATE_LOAD_FAIL = 3;   //加载失败视图

    public static final int COMMON_STATE_HIND = 7; //只隐藏状态视图

    public static final String TAG = "CommonStateView";

    private EmptyView mEmptyView; // 空视图
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;

    private int mState;


    /**
     * A view built in code is not inflated from XML, so the framework does not call
     * onFinishInflate. This constructor calls it itself to look up the panels and start in the
     * loading state, while the XML constructors leave that call to the inflater.
     */
    public ElSpecCommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context)
                .inflate(R.layout.el_payct_common_state, this, true);
        onFinishInflate();
    }

    public ElSpecCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.el_payct_common_state, this, true);
    }

    public ElSpecCommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.el_payct_common_state, this, true);
    }

    /**
     * 默认样式图
     *
     * @param resId
     */
    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }

    /**
     * These setters write straight into the child panels, so the panel lookup in onFinishInflate
     * must have run first or the panel field is still null.
     */
    public void setEmptyTipString1(String content) {
        mEmptyView.getTvHint().setText(content);
    }

    public void setLoadFailTipText(String content) {
        mLoadFailView.getTvHint().setText(content);
    }

    public void setEmptyTipString2(String content) {
        mEmptyView.getTvHint2().setText(content);
    }

    public void setmLoadFailViewOnClick(OnClickListener click) {
        mLoadFailView.setOnClickListener(click);
    }

    /**
     * mState is a plain stored number: showState neither reads nor writes it, so callers that want
     * it to track the display must set it themselves.
     */
    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }


    public void showState(int state) {
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);

        switch (state) {
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, VISIBLE);
                break;

            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A null view is skipped, which covers a panel id that is missing from the inflated layout.
     */
    private void setViewVisible(View view, int state) {
        if (null != view)
            view.setVisibility(state);
    }

    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * COMMON_STATE_HIND has no case of its own, so it falls to the default branch and all three
     * panels stay hidden.
     */
    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);

        showState(COMMON_STATE_LOADING);
    }
}
