/*
 * Overlays one status panel (loading, empty, load failure or no network) inside a frame inflated
 * from a shared layout, or hides the whole frame so content beneath shows. onFinishInflate finds
 * the four panels and the frame by id and starts on the loading panel. Each show method goes
 * through showState, which resets every panel to GONE before turning one on. getState and setState
 * only store a number, and showState neither reads nor writes it.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.e.exam.center.main.R;

public class CommonStateView extends FrameLayout {

    public static final String TAG = "CommonStateView";

    /**
     * Codes accepted by showState. A code with no case there, such as COMMON_STATE_NONE, leaves
     * the frame visible with every panel hidden.
     */
    public static final int COMMON_STATE_NONE          = 0; // 初始
    public static final int COMMON_STATE_LOADING       = 1; 
    public static final int COMMON_STATE_EMPTY         = 2; 
    public static final int COMMON_STATE_LOAD_FAIL     = 3;
    public static final int COMMON_STATE_NETWORK_CONNECT_FAILED = 8;
    public static final int COMMON_STATE_HIND          = 7;

    /**
     * Changed only through setState. Showing a panel does not update it, so callers who read
     * getState must keep it in step themselves.
     */
    private int             mState;
    private EmptyView       mEmptyView;
    private LoadingView     mLoadingView;
    private LoadFailView    mLoadFailView;
    private NetWorConnectFailedView mNetWorConnectFailedView;
    private FrameLayout    mFrCommonStateView;
    


    public CommonStateView(Context context) {
        super(context);
        // The inflater runs onFinishInflate only for a view that comes from XML, so a view built
        // in code runs it here to find its panels.
        LayoutInflater.from(context).inflate(R.layout.hyeec_common_state, this, true);
        onFinishInflate();
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hyeec_common_state, this, true);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.hyeec_common_state, this, true);
    }

    /**
     * Throws if the empty panel was not found in the layout.
     */
    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }
    public void setEmptyTipString1(String content){
        mEmptyView.getTvHint().setText(content);
    }
    public void setEmptyTipString2(String content){
        mEmptyView.getTvHint2().setText(content);
    }
    /**
     * Replaces the failure panel's hint with the shared load-fail string, the same text the list
     * footers show when a load fails.
     */
    public void setLodingFailClickString(){
        mLoadFailView.setTvHint(R.string.hyeec_listview_loadfail);
    }
    /**
     * The listener goes on the whole failure panel, so a tap anywhere on it fires the retry.
     */
    public void setmLoadFailViewOnClick(View.OnClickListener click){
        mLoadFailView.setOnClickListener(click);
    }
    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    /**
     * Resetting every panel before the switch keeps at most one visible. COMMON_STATE_HIND hides
     * the outer frame instead, and the panels go with it. For example,
     * showState(COMMON_STATE_EMPTY) after loading turns the spinner panel off and the empty panel
     * on.
     */
    public void showState(int state) {
        setViewVisible(mFrCommonStateView, View.VISIBLE);
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);
        setViewVisible(mNetWorConnectFailedView, View.GONE);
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
            case COMMON_STATE_NETWORK_CONNECT_FAILED:
                setViewVisible(mNetWorConnectFailedView, View.VISIBLE);
                break;
            case COMMON_STATE_HIND:
                setViewVisible(mFrCommonStateView, View.GONE);
                break;
        }
    }

    /**
     * Skips null so that a layout lacking one of the panels does not crash a state change.
     */
    private void setViewVisible(View view, int visibleState) {
        if (view != null) {
            view.setVisibility(visibleState);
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

    public void showNetWorkConnectFailed() {
        showState(COMMON_STATE_NETWORK_CONNECT_FAILED);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EmptyView)findViewById(R.id.state_empty);
        mLoadingView = (LoadingView)findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView)findViewById(R.id.state_load_fail);
        mNetWorConnectFailedView = (NetWorConnectFailedView)findViewById(R.id.state_network_connect_fail);
        mFrCommonStateView = (FrameLayout) findViewById(R.id.hyeec_fl_common_state_view);
        showState(COMMON_STATE_LOADING);
    }
}
