/*
 * Overlays a list area with one of four status panels (empty, loading, load failed, network
 * failed), or hides itself to reveal the content. The layout is inflated into this FrameLayout;
 * onFinishInflate looks up the panels and the outer frame and starts in the loading state. Every
 * show method goes through showState, which resets all panels before showing one. The stored
 * mState is separate: showState never writes it, so it holds only what setState last set.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能： 1.Empty(Listview的空显示):EmptyView 2.Loading(Listview的加载提示):LoadingView 3.LoadFail(Listview的加载失败):LoadFailView
 * 使用方法： 调用 showState(State) 切换显示的状态;
 * 
 */
public class CommonStateView extends FrameLayout
{

    public static final String TAG = "CommonStateView";

    /**
     * 状态来源定义
     */
    public static final int COMMON_STATE_NONE = 0;
    // Loading状态(加载提示)
    public static final int COMMON_STATE_LOADING = 1;
    // Empry状态(数据为空提示)
    public static final int COMMON_STATE_EMPTY = 2;
    // LoadFail状态(加载失败提示)
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    // 内容隐藏,展示listview内容
    public static final int COMMON_STATE_HIND = 7;
   
    // networkFail状态(网络连接失败提示)
    public static final int COMMON_STATE_NETWORK_CONNECT_FAILED = 8;

    // ------------------------------------------------------------------------------
    /** EmptyView */
    private EmptyView mEmptyView;
    /** LoadingView */
    private LoadingView mLoadingView;
    /** 加载失败 */
    private LoadFailView mLoadFailView;
    /** NetWorConnectFailedView */
	private NetWorConnectFailedView mNetWorConnectFailedView;
    /** FrameLayoutView */
    private FrameLayout mFrCommonStateView;
   
    /** 状态 */
    private int mState;

    // ------------------------------------------------------------------------------
    public CommonStateView(Context context)
    {
        // Each constructor inflates the state layout into this view with attach set to true; this
        // one also runs onFinishInflate, which the inflater runs only for a view from XML.
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
        onFinishInflate();
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public CommonStateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
    }

    /**
     * The child-view fields are set in onFinishInflate, which the context-only constructor runs
     * itself for a view built in code.
     */
    public void setEmptyDefaultImage(int resId)
    {
        mEmptyView.setDefaultImage(resId);
    }

    public void setEmptyTipString1(String content)
    {
        // The empty panel has two hint text views; this method sets the first, and
        // setEmptyTipString2 sets the second.
        mEmptyView.getTvHint().setText(content);
    }

    public void setEmptyTipString2(String content)
    {
        mEmptyView.getTvHint2().setText(content);
    }

    public void setLodingFailClickString()
    {
        // Sets the fail panel's hint to the load-fail string resource, replacing whatever text it
        // showed before.
        mLoadFailView.setTvHint(R.string.ele_etc_listview_loadfail);
    }

    public void setmLoadFailViewOnClick(View.OnClickListener click)
    {
        // The listener is attached to the whole load-fail panel, so a tap anywhere on it fires the
        // listener.
        mLoadFailView.setOnClickListener(click);
    }

    @SuppressWarnings("unused")
    public int getState()
    {
        // Returns only what setState stored; because showState never updates it, it can disagree
        // with the visible panel.
        return mState;
    }

    public void setState(int state)
    {
        mState = state;
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * 设置当前布局文件中子View的隐藏或者展示
     * 
     * @param state
     *            需要展示的隐藏或者显示的状态
     */
	public void showState(int state)
    {
        // Each call first makes the outer frame visible and hides all four panels, so switching
        // from any state leaves at most one panel shown. A value with no case, such as
        // COMMON_STATE_NONE (0), ends with the frame visible and every panel hidden.
        // COMMON_STATE_HIND (7) hides the frame itself, which hides the panels too.
        setViewVisible(mFrCommonStateView, VISIBLE);
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);
        setViewVisible(mNetWorConnectFailedView, GONE);
        switch (state)
        {
        case COMMON_STATE_LOADING: // Loading状态(加载提示)
            setViewVisible(mLoadingView, VISIBLE);
            break;
        case COMMON_STATE_EMPTY: // Empty状态(数据为空提示)
            setViewVisible(mEmptyView, VISIBLE);
            break;
        case COMMON_STATE_LOAD_FAIL: // LoadFail状态(加载失败提示)
            setViewVisible(mLoadFailView, VISIBLE);
            break;
        case COMMON_STATE_NETWORK_CONNECT_FAILED: //networkFail状态(网络连接失败提示)
        	setViewVisible(mNetWorConnectFailedView, VISIBLE);
        	break;
        case COMMON_STATE_HIND:
        	setViewVisible(mFrCommonStateView, GONE);
            break;
        }
    }

    private void setViewVisible(View view, int visible)
    {
        // The null check lets showState run before onFinishInflate has filled the fields, and also
        // covers a layout that lacks one of the ids.
        if (view != null)
        {
            view.setVisibility(visible);
        }
    }

    /**
     * 显示加载
     */
    public void showLoading()
    {
        showState(COMMON_STATE_LOADING);
    }

    /**
     * 显示空
     */
    public void showEmpty()
    {
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * 显示内容
     */
    public void showContent()
    {
        // Content is shown by hiding this view's whole frame rather than a single panel.
        showState(COMMON_STATE_HIND);
    }

    /**
     * 显示加载失败
     */
    public void showLoadFail()
    {
        showState(COMMON_STATE_LOAD_FAIL);
    }
    
    /** 显示网络异常 */
    public void showNetWorkConnectFailed()
    {
    	showState(COMMON_STATE_NETWORK_CONNECT_FAILED);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Each lookup depends on the ids in ele_etc_common_state; a child of a different class
        // would fail the cast here.
        mEmptyView = (EmptyView) this.findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) this.findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) this.findViewById(R.id.state_load_fail);
        mNetWorConnectFailedView = (NetWorConnectFailedView) this.findViewById(R.id.state_network_connect_fail);
        mFrCommonStateView = (FrameLayout) this.findViewById(R.id.ele_etc_fl_common_state_view);
    
        // Starting in loading means a new view shows the loading panel until a caller picks
        // another state.
        showState(COMMON_STATE_LOADING);
    }
    
}
