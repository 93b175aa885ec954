/*
 * A FrameLayout that inflates a layout holding empty, loading and load-fail children, and shows at
 * most one of them at a time. showState hides all three, then reveals only the one that matches
 * the state code. Content, none and unknown codes leave all three hidden. Child references are
 * looked up in onFinishInflate, which also shows loading first. The one-argument constructor calls
 * it directly; the attribute-set constructors leave that call to the inflater that builds this
 * view from XML.
 */
package com.nd.hy.ele.android.search.view.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.ele.android.search.R;

/**
 * 通用的状态View,提供Loading/Empty/LoadFail/None四种状态
 */
public class EleSearchCommonStateView extends FrameLayout {

    public static final String TAG = "CommonStateView";

    /**
     * 空状态
     */
    public static final int COMMON_STATE_NONE = 0;
    /**
     * 加载中
     */
    public static final int COMMON_STATE_LOADING = 1;
    /**
     * 空
     */
    public static final int COMMON_STATE_EMPTY = 2;
    /**
     * 加载错误
     */
    public static final int COMMON_STATE_LOAD_FAIL = 3;

    /**
     * 内容
     */
    public static final int COMMON_STATE_HIND = 7;


    private EmptyView mEmptyView;

    private LoadingView mLoadingView;

    private LoadFailView mLoadFailView;


    /**
     * Only setState writes this and only getState reads it. showState does not update it, so it
     * can differ from what is displayed.
     */
    private int mState;

    public EleSearchCommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_search_common_state, this, true);
        // An instance built in code never goes through XML inflation of itself, so the child
        // lookup and the initial loading state are triggered here by hand.
        onFinishInflate();
    }

    public EleSearchCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_search_common_state, this, true);
    }

    public EleSearchCommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_search_common_state, this, true);
    }

    /**
     * This and the setters below need onFinishInflate to have run; before that the child fields
     * are null.
     */
    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }

    public void setEmptyTipString1(String content) {
        mEmptyView.getTvHint().setText(content);
    }

    public void setEmptyTipString2(String content) {
        mEmptyView.getTvHint2().setText(content);
    }

    public void setmLoadFailViewOnClick(OnClickListener click) {
        // The listener covers the whole fail view, not one element inside it.
        mLoadFailView.setOnClickListener(click);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public void showState(int type) {
        // Clearing all three first keeps the previous state from staying visible next to the new
        // one.
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);

        switch (type) {
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, VISIBLE);
                break;


            // Codes 7 and 0 (none) both fall through with everything hidden. For example,
            // showState(0) leaves all three children GONE.
            case COMMON_STATE_HIND:
                break;

            default:
                break;

        }

    }

    private void setViewVisible(View view, int visibility) {
        // Guards against a child id missing from the layout: that state is skipped rather than
        // crashing.
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);

        // Loading is the starting state until a caller switches it.
        showState(COMMON_STATE_LOADING);

    }
}
