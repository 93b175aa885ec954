/*
 * A FrameLayout holding three state views inflated from one layout (loading, empty and
 * load-failed), of which at most one is visible at a time. showState hides all three and then
 * shows the one chosen, so any other value leaves all three hidden. onFinishInflate fills the
 * child fields and starts the view in the loading state. The hint, image and click setters use
 * those fields without null checks, so they must be called only after onFinishInflate has run.
 * mState is kept apart: setState stores it, getState returns it, and showState neither reads nor
 * writes it.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.sdp.imapp.fix.Hack;

public class ElSpecCommonStateView extends FrameLayout {

    /**
     * TAG
     */
    public static final String TAG = "CommonStateView";
    /**
     * 默认
     */
    public final static int COMMON_STATE_NONE = 0;
    /**
     * 加载中
     */
    public final static int COMMON_STATE_LOADING = 1;
    /**
     * 无数据
     */
    public final static int COMMON_STATE_EMPTY = 2;
    /**
     * 加载失败
     */
    public final static int COMMON_STATE_LOAD_FAIL = 3;
    /**
     * 内容
     */
    public final static int COMMON_STATE_HIND = 7;


    /**
     * 无数据
     */
    private EmptyView mEmptyView;
    /**
     * 加载失败
     */
    private LoadFailView mLoadFailView;
    /**
     * 加载中
     */
    private LoadingView mLoadingView;


    /**
     * Holds only the value last passed to setState; it starts at 0, the same value as
     * COMMON_STATE_NONE.
     */
    private int mState;


    public ElSpecCommonStateView(Context context) {
        super(context);
        // A view built in code gets no onFinishInflate call from the framework, so it is called
        // here by hand after the children are inflated. The XML constructors below leave that call
        // to the inflater.
        LayoutInflater.from(context).inflate(R.layout.el_spec_common_state, this, true);
        onFinishInflate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ElSpecCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.el_spec_common_state, this, true);
    }

    public ElSpecCommonStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.el_spec_common_state, this, true);
    }

    /**
     * Description : 设置无数据时的图片
     * Function : setEmptyDefaultImage
     *
     * @param paramResid 无数据时的图片
     */
    public void setEmptyDefaultImage(int paramResid) {
        // Needs mEmptyView from onFinishInflate; called before then, this throws
        // NullPointerException.
        this.mEmptyView.setDefaultImage(paramResid);
    }


    /**
     * Description : 设置无数据时的提示信息
     * Function : setEmptyTipString1
     *
     * @param paramResid 无数据时的提示信息
     */
    public void setEmptyTipString1(String paramResid) {
        this.mEmptyView.getTvHint().setText(paramResid);
    }

    /**
     * Description : 设置加载失败时的提示信息
     * Function : setLoadFailTipText
     *
     * @param paramResid 加载失败时的提示信息
     */
    public void setLoadFailTipText(String paramResid) {
        this.mLoadFailView.getTvHint().setText(paramResid);
    }

    /**
     * Description : 设置无数据时的提示信息
     * Function : setEmptyTipString2
     *
     * @param paramResid 无数据时的提示信息
     */
    public void setEmptyTipString2(String paramResid) {
        this.mEmptyView.getTvHint2().setText(paramResid);
    }

    /**
     * Description : 设置加载失败的点击事件
     * Function : setmLoadFailViewOnClick
     *
     * @param paramOnClickListener 加载失败的点击事件
     */
    public void setmLoadFailViewOnClick(OnClickListener paramOnClickListener) {
        // The listener is set on the whole load-failed view, so a tap anywhere on it fires.
        this.mLoadFailView.setOnClickListener(paramOnClickListener);
    }

    /**
     * Description : 获取当前使用的状态
     * Function : getState
     *
     * @return 当前状态值
     */
    public int getState() {
        return this.mState;
    }

    /**
     * Description : 当前使用的状态
     * Function : setState
     *
     * @param paramInt 当前使用的状态
     */
    public void setState(int paramInt) {
        this.mState = paramInt;
    }

    /**
     * Description : 显示状态
     * Function : showState
     *
     * @param paramInt 显示的状态
     */
    public void showState(int paramInt) {
        // Hiding all three first keeps at most one visible, whatever was shown before.
        setViewVisible(this.mEmptyView, View.GONE);
        setViewVisible(this.mLoadingView, View.GONE);
        setViewVisible(this.mLoadFailView, View.GONE);

        switch (paramInt) {
            case COMMON_STATE_LOADING:
                setViewVisible(this.mLoadingView, View.VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(this.mEmptyView, View.VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(this.mLoadFailView, View.VISIBLE);
                break;
            // COMMON_STATE_NONE, COMMON_STATE_HIND and any unknown value land here, leaving all
            // three views hidden.
            default:
                break;
        }
    }

    private void setViewVisible(View paramView, int paramInt) {
        // findViewById returns null when a child is missing or onFinishInflate has not yet run, so
        // null views are skipped instead of throwing.
        if (paramView != null)
            paramView.setVisibility(paramInt);
    }

    /**
     * Description : 显示加载中
     * Function : showLoading
     */
    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    /**
     * Description : 显示无数据
     * Function : showEmpty
     */
    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * Description : 显示内容
     * Function : showContent
     */
    public void showContent() {
        // showState has no case for COMMON_STATE_HIND, so this only hides the three state views.
        showState(COMMON_STATE_HIND);
    }

    /**
     * Description : 显示加载失败
     * Function : showLoadFail
     */
    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        this.mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        this.mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        // A freshly inflated view starts in the loading state.
        showState(COMMON_STATE_LOADING);
    }


}
