/*
 * Frame layout that inflates the shared state layout into itself and toggles its empty, loading
 * and load-fail children, starting in loading as soon as the children are found in
 * onFinishInflate. Each show helper maps to one showState call, and showContent passes
 * COMMON_STATE_HIND, which matches no case and so hides all three panels. The text, image and
 * click setters dereference the child fields, so onFinishInflate must have run first. mState is
 * stored apart from what is shown.
 */
package com.nd.sdp.android.module.fine.view.common.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.view.common.EmptyView;
import com.nd.sdp.android.module.fine.view.common.LoadFailView;
import com.nd.sdp.android.module.fine.view.common.LoadingView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用列表状态辅助工具
 *
 */

public class CommonStateView extends FrameLayout {
    public static final String TAG = "CommonStateView";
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
    /**
     * @hide 隐藏状态提示页面
     */
    public static final int COMMON_STATE_HIND = 7;

    public CommonStateView(Context context) {
        super(context);
        // Each constructor inflates the layout into this frame itself; the child lookups run in
        // onFinishInflate, which this constructor calls since no inflater does it here.
        LayoutInflater.from(context).inflate(R.layout.ele_fr_common_state, this, true);
        onFinishInflate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * When the view is inflated from XML, the layout inflater calls onFinishInflate after this
     * constructor, and that call fills in the child fields.
     */
    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_fr_common_state, this, true);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_fr_common_state, this, true);
    }

    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    private int mState;

    /** @hide 设置空状态默认图片 */
    public void setEmptyDefaultImage(int resid) {
        // Throws if called before onFinishInflate has set mEmptyView; the other setters below have
        // the same precondition on their fields.
        mEmptyView.setDefaultImage(resid);
    }

    /** @hide 设置空状态提示文案，第一行粗体字 */
    public void setEmptyTipString1(String s) {
        mEmptyView.getTvHint().setText(s);
    }

    /** @hide 设置空状态提示文案，第二行较小字 */
    public void setEmptyTipString2(String s) {
        mEmptyView.getTvHint2().setText(s);
    }

    /** @hide 设置加载失败后点击区域的文案*/
    public void setLodingFailClickString() {
        // Sets the load-fail hint to a fixed string resource; the caller passes no text.
        mLoadFailView.setTvHint(R.string.ele_fr_listview_loadfail);
    }

    /**
     * The listener goes on the whole load-fail panel, so a tap anywhere in it fires and replaces
     * any earlier listener.
     */
    public void setmLoadFailViewOnClick(OnClickListener onclick) {
        mLoadFailView.setOnClickListener(onclick);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public void showState(int state) {
        // All three panels are hidden first so at most one is visible; for example, showContent
        // passes 7, reaches the default case and leaves none showing.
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

    private void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    /** @hide 改变状态为正在加载 */
    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    /** @hide 改变状态为列表为空 */
    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    /** @hide 改变状态为显示内容，并隐藏状态提示页 */
    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    /** @hide 改变状态为显示加载失败 */
    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once from the inflater for XML use and explicitly from the one-argument
        // constructor; each run finds the children again and resets the display to loading.
        mEmptyView = (EmptyView) findViewById(R.id.ele_fr_state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.ele_fr_state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.ele_fr_state_load_fail);
        showState(COMMON_STATE_LOADING);
    }

}
