/*
 * Adds a loading footer to a ListView and switches its look between loading, failed, no more data,
 * idle and hidden. The footer's views are cached in a holder set as the footer's tag, and
 * setBottomState reads them back from there. Repeated requests for the current state are ignored,
 * so callers can set the state freely on every scroll.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

/**
 * Description : 加载更多
 */


public class ListViewLoadMoreUtil {
    /**
     * These state codes double as the switch cases in setBottomState. Any other value is recorded
     * but leaves the footer as it was.
     */
    public static final int BOTTOM_STATE_LOADING = 0; // 加载更多
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;// 加载失败
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;// 无更多数据
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;// 加载更多初始状态
    public static final int BOTTOM_STATE_HIND = 4;// 隐藏加载更多

    private Context mContext;
    private ListView mListView;
    /* 滚动到底部自动加载的服务器单次请求记录数 */
    private int mPageSize;
    /**
     * 底部loading标识位
     */
    private int loadState = BOTTOM_STATE_LOAD_IDLE;
    private LoadFailListener mLoadFailListener;
    private View mBottomView;

    public ListViewLoadMoreUtil(Context context, ListView listView) {
        // The default page size is 10.
        this(context, listView, 10);
    }

    public ListViewLoadMoreUtil(Context context, ListView listView, int pageSize) {
        mContext = context;
        mListView = listView;
        mPageSize = pageSize;
        // Inflated without a parent, then attached as a footer, so it stays part of the list for
        // the life of this helper.
        mBottomView = LayoutInflater.from(context).inflate(
                R.layout.ele_mystudy_lv_bottom_loading_layout, null);
        BottomHolder holder = new BottomHolder();
        holder.progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        holder.stateTv = (TextView) mBottomView.findViewById(R.id.state);
        mBottomView.setTag(holder);
        listView.addFooterView(mBottomView);
        // loadState starts as LOAD_IDLE, so it is moved off that value first to let this call
        // apply the idle look to the footer.
        loadState = BOTTOM_STATE_HIND;
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
    }

    public void setBottomState(int state) {
        setBottomState(state, mPageSize);
    }

    public void setBottomState(int state, int pageSize) {
        // The early return means a state is applied only on change; calling LOADING twice inflates
        // nothing and touches no views.
        if (loadState == state)
            return;
        loadState = state;
        BottomHolder holder = (BottomHolder) mBottomView.getTag();
        switch (state) {
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(R.string.ele_mystudy_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                // The state text is shown again, since IDLE may have hidden it.
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(mContext.getResources().getString(
                        R.string.ele_mystudy_listview_loadfail));
                // 加载失败
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(mContext.getResources().getString(
                        R.string.ele_mystudy_listview_no_more_data));
                // 没有更多数据
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                // INVISIBLE keeps the footer's space in the list, while HIND below uses GONE and
                // removes that space.
                mBottomView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    public void setBottomClick(View.OnClickListener listener) {
        mBottomView.setOnClickListener(listener);
    }

    public void setLoadFailListener(LoadFailListener mLoadFailListener) {
        this.mLoadFailListener = mLoadFailListener;
    }

    public interface LoadFailListener {
        public void onLoadFail();
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Caches the footer's progress bar and state text so that state changes do not look them up
     * again.
     */
    public class BottomHolder {

        private TextView stateTv;
        private ProgressBar progressBar;
    }

}
