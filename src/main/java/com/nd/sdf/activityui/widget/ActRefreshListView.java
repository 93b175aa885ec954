/*
 * Wraps a pull-to-refresh list of activities inside the tip container. It wires the list's pull
 * gestures to an IRefreshListener and its row clicks to an item-click handler. Construction
 * inflates the list layout and registers listeners, but no adapter exists until setData supplies
 * the hosting activity and the item view factory. Until then, most adapter methods skip their
 * work, but getOffset and getLimit do not check. Those two read the offset and limit for the next
 * request of a call style from the adapter's page info. onDestroy releases the activity, the list
 * view and the item factory, and destroys the adapter.
 */
package com.nd.sdf.activityui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.ui.adapter.ActivityListAdapter;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.IRefreshListener;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.List;

public class ActRefreshListView extends ActBaseContainer implements
        ActCustomPullToRefreshListView.PullToActionListener {

    protected ActCustomPullToRefreshListView mActCustomPullToRefreshListView;
    protected ActivityListAdapter mActivityListAdapter;
    protected ICreateActivityItemView mItemView;
    protected Activity mActivity;
    private ActActivityListView.OnActivityItemClickListener mAItemClickListener;
    protected IRefreshListener mRefreshListener;

    public ActRefreshListView(Context context) {
        this(context, null);
    }

    /**
     * The parent constructor has already built the container, so setContentView can inflate the
     * list layout into it before initView looks the list up.
     */
    public ActRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.act_refresh_listview);
        initView();
        initEvent();
    }

    private void initView() {
        mActCustomPullToRefreshListView = (ActCustomPullToRefreshListView) findViewById(R.id.actListView);
    }

    private void initEvent() {
        mActCustomPullToRefreshListView.setPullToActionListerner(this);
        mActCustomPullToRefreshListView
                .setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
        // Field initializers run after the super constructor returns and before this body, so
        // mItemClickListener is already non-null here.
        mActCustomPullToRefreshListView.setOnItemClickListener(mItemClickListener);
        mActCustomPullToRefreshListView.getRefreshableView().addOnAttachStateChangeListener(new OnAttachStateChangeListener() {

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // 重新附着到窗口时刷新列表
                        if (mActivityListAdapter != null) {
                            mActivityListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void setData(Activity activity, ICreateActivityItemView itemView) {
        mActivity = activity;
        mItemView = itemView;
        initData();
    }

    /**
     * The adapter and its offset page info are created only once. Later setData calls keep the
     * first adapter, with its original activity and item view, and only set it on the list again.
     */
    private void initData() {
        if (mActivityListAdapter == null) {
            IActPageInfo<Object> cpi = new ActOffsetActPageInfo();
            mActivityListAdapter = new ActivityListAdapter(mActivity, mItemView, cpi);
            // Hands over any click listener set before setData; setAItemClickListener covers
            // listeners set after.
            mActivityListAdapter.setOnItemClickListener(mAItemClickListener);
        }

        mActCustomPullToRefreshListView.setAdapter(mActivityListAdapter);
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions from parent.getAdapter() include header rows; the null check skips items
            // that come back null, such as headers added without data.
            ActivityModule am = (ActivityModule) parent.getAdapter().getItem(position);
            if (am != null) {

                // A listener set through setAItemClickListener takes over the click; without one,
                // the detail page for the activity id is opened.
                if (mAItemClickListener != null) {
                    mAItemClickListener.OnActivityItemClick(am.getActivityId());
                } else {
                    UiUtil.gotoActivityDetail(mActivity, am.getActivityId());
                }
            }
        }
    };

    /**
     * 设置刷新监听
     *
     * @param listener
     */
    public void setIRefreshListViewListener(IRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void setAItemClickListener(ActActivityListView.OnActivityItemClickListener mAItemClickListener) {
        this.mAItemClickListener = mAItemClickListener;

        if (mActivityListAdapter != null) {
            mActivityListAdapter.setOnItemClickListener(mAItemClickListener);
        }
    }

    public void updateData(List<ActivityModule> list) {
        if (mActivityListAdapter != null) {
            // A null list empties the adapter instead of being passed on; nothing happens before
            // setData has created the adapter.
            if (list == null) {
                mActivityListAdapter.clearData();
            } else {
                mActivityListAdapter.updateData(list);
            }
        }
    }

    public void setPageCtrlAction(ActCallStyle actCallStyle) {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.setPageCtrlAction(actCallStyle);
        }
    }

    /**
     * Sets the current adapter on the list again, which is still null if setData has not run.
     */
    public void setActivityListAdapter() {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.setAdapter(mActivityListAdapter);
        }
    }

    public void setActionMode(ActCustomPullToRefreshListView.ActionMode actionMode) {
        mActCustomPullToRefreshListView.setActionMode(actionMode);
    }

    /**
     * Both pull callbacks only forward to the refresh listener; ending the pull state is left to
     * onRefreshComplete and onLoadMoreComplete.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (mRefreshListener != null) {
            mRefreshListener.pullDownToRefresh();
        }
    }

    @Override
    public void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView) {
        if (mRefreshListener != null) {
            mRefreshListener.pullUpToLoadMore();
        }
    }

    public void onRefreshComplete() {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.onRefreshComplete();
        }
    }

    public void onLoadMoreComplete() {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.onLoadMoreComplate();
        }
    }

    public void addHeaderView(View view) {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.getRefreshableView().addHeaderView(view);
        }
    }

    public void removeHeaderView(View view) {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.getRefreshableView().removeHeaderView(view);
        }
    }

    public ActCustomPullToRefreshListView getActCustomPullToRefreshListView() {
        return mActCustomPullToRefreshListView;
    }

    public void removeNoMoreDataFootView() {
        if (mActCustomPullToRefreshListView != null) {
            mActCustomPullToRefreshListView.removeNoMoreDataFootView();
        }
    }

    /**
     * Needs setData to have run, since the adapter is used without a null check; the cast relies
     * on initData building the page info as ActOffsetActPageInfo.
     */
    public int getOffset(ActCallStyle actCallStyle) {
        return ((ActOffsetActPageInfo)mActivityListAdapter.getPageInfo()).getOffsetForRequest(actCallStyle);
    }

    public int getLimit(ActCallStyle actCallStyle) {
        return ((ActOffsetActPageInfo)mActivityListAdapter.getPageInfo()).getLimitForRequest(actCallStyle);
    }

    public void refresh() {
        if (mActivityListAdapter != null) {
            mActivityListAdapter.notifyDataSetChanged();
        }
    }

    public void delete(String activityId) {
        if (mActivityListAdapter != null) {
            mActivityListAdapter.delete(activityId);
        }
    }

    public void setIsEditStatus(boolean bEditStatus) {
        if (mActivityListAdapter != null) {
            // The whole list is notified at once, so visible rows are rebound with the new edit
            // status.
            mActivityListAdapter.setIsEditStatus(bEditStatus);
            mActivityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After this, methods that check the list view do nothing. The adapter field stays set after
     * destroy, so methods such as refresh and delete still call into it.
     */
    public void onDestroy() {
        mActivity = null;
        mActCustomPullToRefreshListView = null;
        if (mActivityListAdapter != null) {
            mActivityListAdapter.destroy();
        }
        mItemView = null;
    }

    public void smoothScrollToPosition(int position) {
        if (mActCustomPullToRefreshListView != null) {
            // Scrolls the inner ListView, whose positions count header rows too.
            mActCustomPullToRefreshListView.getRefreshableView().smoothScrollToPosition(position);
        }
    }
}
