/*
 * Stacks an empty child, a loading child and a load-fail child from one inflated layout in a
 * FrameLayout and shows at most one of them. showState hides all three and then reveals the one
 * matching the state constant. onFinishInflate binds the children and starts in the loading state,
 * and every setter that reaches into a child needs that binding first. The stored mState is
 * separate from what is displayed.
 */
package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.search.tag.R;

/**
 * 状态切换
 * 
 */
public class TagCommonStateView extends FrameLayout {

    public static final String TAG = "CommonStateView";
    public static final int COMMON_STATE_NONE = 0;
    public static final int COMMON_STATE_LOADING = 1;
    public static final int COMMON_STATE_EMPTY = 2;
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    public static final int COMMON_STATE_HIND = 7;

    /**
     * Changed only by setState, never by showState, so getState returns what the caller last
     * stored, not the child that is showing.
     */
    private int mState;
    private TagEmptyView mEmptyView;
    private TagLoadingView mLoadingView;
    private TagLoadFailView mLoadFailView;

    public TagCommonStateView(Context context) {
        super(context);
        // Child views are looked up in onFinishInflate; when built in code rather than from XML
        // it is not called by an inflater, so it is run here.
        LayoutInflater.from(context).inflate(R.layout.ele_tag_common_state, this, true);
        onFinishInflate();
    }

    /**
     * Inflation happens here, and the children are bound later in onFinishInflate, which the
     * inflater runs once this view's XML has been processed.
     */
    public TagCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_tag_common_state, this, true);
    }

    /**
     * Unlike the one-argument constructor, this one does not call onFinishInflate itself, so the
     * child fields stay null unless the framework calls it.
     */
    public TagCommonStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.ele_tag_common_state, this, true);
    }

    /**
     * Like the other child setters, this needs onFinishInflate to have run; before that mEmptyView
     * is null.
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

    /**
     * 加载失败时，显示点击重新加载的string
     */
    public void setLodingFailClickString() {
        // Replaces the fail hint with the string resource that offers a reload on tap.
        mLoadFailView.setTvHint(R.string.hyest_listview_loadfail);
    }

    /**
     * 加载失败时，显示点击的事件
     * 
     * @param click
     */
    public void setmLoadFailViewOnClick(View.OnClickListener click) {
        mLoadFailView.setOnClickListener(click);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    /**
     * Hiding all three first means a switch never leaves two children showing; for example
     * showState(COMMON_STATE_EMPTY) after loading hides the loading view and reveals only the
     * empty view.
     */
    public void showState(int state) {
        setViewVisible(mEmptyView, View. GONE);
        setViewVisible(mLoadingView, View. GONE);
        setViewVisible(mLoadFailView, View. GONE);
        switch (state) {
        // COMMON_STATE_NONE, COMMON_STATE_HIND and any unknown value end here with all three
        // children hidden.
        default:
            return;
        case COMMON_STATE_LOADING:
            setViewVisible(mLoadingView, View.VISIBLE);
            return;
        case COMMON_STATE_EMPTY:
            setViewVisible(mEmptyView, View.VISIBLE);
            return;
        case COMMON_STATE_LOAD_FAIL:
            setViewVisible(mLoadFailView, View.VISIBLE);
        }
    }

    private void setViewVisible(View view, int visibility) {
        // The null check lets showState run when a child id is missing from the layout or not yet
        // bound.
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
        // COMMON_STATE_HIND matches no case, so this hides every state child.
        showState(COMMON_STATE_HIND);
    }

    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mEmptyView = (TagEmptyView) findViewById(R.id.state_empty);
        mLoadingView = (TagLoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (TagLoadFailView) findViewById(R.id.state_load_fail);
        // 默认状态为loading
        showState(COMMON_STATE_LOADING);
    }

}
