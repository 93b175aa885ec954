/*
 * A FrameLayout that lays a loading, an empty and a load-failure panel over the screen's content
 * and shows at most one of them at a time. The panels come from an inflated layout and are looked
 * up in onFinishInflate, which also puts the view into the loading state. Callers switch panels
 * through showState or its shortcuts. They can also change the empty panel's image and its two
 * hint lines, or attach a click listener to the failure panel. The stored state number is
 * separate: setState and getState only keep a value and do not change what is visible.
 */
package com.nd.hy.android.elearning.mystudy.widget.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * 通用状态界面
 * 提供加载界面、空显示界面、加载失败界面，可设置空显示界面的图片及提示文字。
 */
public class EleMyStudyCommonStateView extends FrameLayout {

    /** 无状态，显示content */
    public static final int COMMON_STATE_NONE = 0;
    /** 加载中 */
    public static final int COMMON_STATE_LOADING = 1;
    /** 加载为空 */
    public static final int COMMON_STATE_EMPTY = 2;
    /** 加载失败 */
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    /** 默认状态隐藏，显示content */
    public static final int COMMON_STATE_HIND = 7;

    /**
     * Holds only what setState last stored; showState and its shortcuts never update it, so it can
     * differ from the panel actually on screen.
     */
    private int mState;
    public static final String TAG = "CommonStateView";
    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;

    public EleMyStudyCommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_common_state, this, true);
        // Inflating from code does not trigger this view's own onFinishInflate, so it is called
        // here to find the panels and show loading; without it the panel fields would stay null.
        onFinishInflate();
    }

    public EleMyStudyCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the view is built from XML, the inflater calls onFinishInflate after this
        // constructor, and that call looks up the panels.
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_common_state, this, true);
    }

    public EleMyStudyCommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_common_state, this, true);
    }

    /**
     * 设置状态界面中 EmptyView 中的默认图片
     *
     * @param resId drawable ID
     */
    public void setEmptyDefaultImage(int resId) {
        // Needs onFinishInflate to have run first; before that mEmptyView is null and this call
        // throws.
        mEmptyView.setDefaultImage(resId);
    }

    /**
     * 设置 TipString1
     */
    public void setEmptyTipString1(String content) {
        mEmptyView.getTvHint().setText(content);
        return;
    }

    /**
     * 设置 TipString2
     */
    public void setEmptyTipString2(String content) {
        mEmptyView.getTvHint2().setText(content);
        return;
    }

    /**
     * LoadFailView OnClick
     */
    public void setmLoadFailViewOnClick(OnClickListener click) {
        // The listener is set on the whole failure panel, so a tap anywhere on it fires.
        mLoadFailView.setOnClickListener(click);
        return;
    }

    /**
     * @return 当前状态
     */
    public int getState() {
        return mState;
    }

    /**
     * 设置当前状态
     *
     * @param state  {@link #COMMON_STATE_EMPTY},
     *               {@link #COMMON_STATE_LOADING},
     *               {@link #COMMON_STATE_LOAD_FAIL},
     *               {@link #COMMON_STATE_NONE}
     */
    public void setState(int state) {
        this.mState = state;
    }

    /**
     * 显示传入的view类型
     *
     * @param state {@link #COMMON_STATE_EMPTY},
     * {@link #COMMON_STATE_LOADING},
     * {@link #COMMON_STATE_LOAD_FAIL},
     * {@link #COMMON_STATE_NONE}
     */
    public void showState(int state) {
        // All three panels are hidden first, so at most one is visible afterwards, whatever was
        // showing before.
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
            // COMMON_STATE_NONE, COMMON_STATE_HIND and any other value land here and leave all
            // panels hidden; showContent passes 7, so the content underneath shows through.
            default:
        }
    }

    /**
     * 设置 view 的隐藏与显示的简单实现
     */
    private void setViewVisible(View view, int visibility) {
        // A panel missing from the inflated layout leaves its field null, and this check skips it
        // instead of throwing.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 显示加载界面
     */
    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    /**
     * 显示空显示界面
     */
    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * 隐藏状态模块，显示content
     */
    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    /**
     * 显示加载失败界面
     */
    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        // Starts in loading, so a newly built view covers the content until a caller picks another
        // state.
        showState(COMMON_STATE_LOADING);
    }

}
