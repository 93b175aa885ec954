/*
 * Stacks an empty, a loading and a load-failure placeholder from one inflated layout inside a
 * FrameLayout and shows at most one of them at a time. The child views are looked up in
 * onFinishInflate, which also starts the widget in the loading state, and every setter and
 * showState call depends on that lookup having happened. showState hides all three placeholders
 * and then reveals the one matching the state code, while the convenience show methods just pass
 * fixed codes. The stored state value is separate from what is visible and changes only through
 * setState.
 */
package com.nd.sdp.android.module.mutual.view.widget.CommonState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <PRE>
 * which view is visible depend on current state
 * the visibility of views are as follows:
 * {@link #showState(int)}
 * </PRE>
 */
public class CommonStateView extends FrameLayout {
    public static final String TAG = "CommonStateView";

    /**
     * State codes accepted by showState; any value other than LOADING, EMPTY or LOAD_FAIL,
     * including NONE and HIND, leaves every placeholder hidden.
     */
    public static final int COMMON_STATE_NONE = 0x00;
    public static final int COMMON_STATE_LOADING = 0x01;
    public static final int COMMON_STATE_EMPTY = 0x02;
    public static final int COMMON_STATE_LOAD_FAIL = 0x03;
    public static final int COMMON_STATE_HIND = 0x07;

    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;

    /**
     * Value managed by the caller and read by getState; showState never writes it, so it can
     * differ from what is on screen.
     */
    private int mState;

    public CommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_mf_common_state, this, true);
        // A view created in code is not inflated from XML, so the framework does not call
        // onFinishInflate; calling it here binds the children and shows the loading placeholder.
        onFinishInflate();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When this view is inflated from XML, the framework calls onFinishInflate after
        // construction, and that call binds the children.
        LayoutInflater.from(context).inflate(R.layout.ele_mf_common_state, this, true);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_mf_common_state, this, true);
    }

    /**
     * The placeholder setters need onFinishInflate to have run; before that the child fields are
     * null and these calls throw.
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


    public void setLodingFailClickString() {
        mLoadFailView.setTvHint(R.string.ele_listview_loadfail);
    }

    public void setmLoadFailViewOnClick(OnClickListener click) {
        mLoadFailView.setOnClickListener(click);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // Only records the value; visibility stays the same until showState is called.
        mState = state;
    }

    /**
     * 设置指定的 placeholder 可见
     * @param state 当前状态值
     */
    public void showState(int state) {
        //隐藏所有的
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);

        //根据参数显示相应的view
        switch (state) {
            // Because everything was hidden first, switching from loading (1) to empty (2) leaves
            // only the empty view visible.
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, View.VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, View.VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;
            case COMMON_STATE_HIND:
            default:
                break;
        }
    }

    private void setViewVisible(View view, final int visible) {
        // Skips children missing from the layout, so showState still works if one of the ids is
        // absent.
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    public void showContent() {
        // Content is shown by hiding every placeholder; HIND falls through to default, which
        // reveals nothing.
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

        // Every instance starts in the loading state once its children are found.
        showState(COMMON_STATE_LOADING);
    }


}
