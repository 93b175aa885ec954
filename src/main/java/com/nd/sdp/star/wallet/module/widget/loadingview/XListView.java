/*
 * Extends ListView with a text header shown during a refresh and a footer row for loading more. A
 * downward drag longer than 60 dp that ends with the list at its first position calls onRefresh;
 * an idle scroll ending at the last row, or a tap on the footer, calls onLoadMore. The refreshing,
 * loading and noMoreData flags gate the two start methods, so each callback fires once until the
 * host calls stopRefresh, stopLoadMore or setNoMoreData. A refresh clears noMoreData, so loading
 * more can resume after it.
 */
package com.nd.sdp.star.wallet.module.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表。顶部下拉超过一定距离后松开调用 onRefresh；滚到底部（允许自动加载时）
 * 或点底部的“加载更多”调用 onLoadMore。stopRefresh / stopLoadMore 结束对应的状态。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnXListViewListener listener;
    /**
     * Hidden except while refreshing, when it shows refreshTime.
     */
    private final TextView header;
    private final TextView footer;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean autoLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    /**
     * -1 means no ACTION_DOWN has been recorded for the current gesture.
     */
    private float downY = -1;
    private String refreshTime = "";
    /**
     * Pull distance in pixels; at density 3 it is 180 px.
     */
    private final int threshold;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(View.GONE);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, pad, 0, pad);
        footer.setPadding(0, pad, 0, pad);
        footer.setText(com.nd.sdp.star.wallet.R.string.module_wallet_load_more);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Header and footer are not selectable, but they still take positions: the header is
        // position 0, so item callbacks see data row 0 at position 1.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // The list listens to its own scrolling; setOnScrollListener is not overridden, so a
        // caller setting its own listener replaces this one and stops auto-loading.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(OnXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer stays hidden while noMoreData is set, even when loading is enabled.
        footer.setVisibility(enable && !noMoreData ? View.VISIBLE : View.GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    /** The time of the last refresh, shown while refreshing. */
    public void setRefreshTime(String time) {
        // Null is stored as "", so the header text is never null.
        refreshTime = time == null ? "" : time;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        // Only clears the flag; the footer keeps its visibility.
        loading = false;
    }

    /** Every row is loaded: the footer goes until the next refresh. */
    public void setNoMoreData() {
        noMoreData = true;
        loading = false;
        footer.setVisibility(View.GONE);
    }

    private void startRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        // A refresh starts paging over, so the end-of-data mark is dropped and the footer comes
        // back when loading is enabled.
        noMoreData = false;
        footer.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
        // With the default "" the header is a blank, padded strip.
        header.setText(refreshTime);
        header.setVisibility(View.VISIBLE);
        listener.onRefresh();
    }

    private void startLoadMore() {
        // Blocked while refreshing so the two requests never overlap; with no listener the flags
        // stay unchanged.
        if (loading || refreshing || noMoreData || !pullLoadEnable || listener == null) {
            return;
        }
        loading = true;
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, so the pull distance does not change as the list content scrolls
                // under the finger.
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 180 px threshold, down at 400 and up at 600 gives 200 > 180, so it
                // refreshes; upward swipes give a negative distance and never refresh.
                if (pullRefreshEnable && downY >= 0 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - downY > threshold) {
                    startRefresh();
                }
                // Reset so a later gesture with no recorded ACTION_DOWN cannot trigger a refresh.
                downY = -1;
                break;
            default:
                break;
        }
        // Always passed on so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() includes the header and footer, so with 10 data rows the test is last visible
        // position >= 11.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable
                && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
