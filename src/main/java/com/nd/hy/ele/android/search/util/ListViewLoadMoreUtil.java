/*
 * Manages a footer row under a ListView that shows load-more status. The constructor inflates the
 * footer, stores its progress bar and text view in a BottomHolder set as the footer's tag, and
 * adds the footer to the list. setBottomState switches between the idle, loading, failed,
 * no-more-data and hidden layouts. It ignores any call whose state equals the current one.
 * getLoadState exposes the current state, and setBottomClick attaches a click handler to the
 * footer.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;

/**
 * ListView的加载更多帮助类
 */
public class ListViewLoadMoreUtil {
    /**
     * Footer states; loadState holds one of these, and setBottomState compares each new state
     * against it.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;

    private Context mContext;
    private ListView mListView;
    private View mBottomView;

    private int mPageSize;

    private int loadState = BOTTOM_STATE_LOAD_IDLE;

    private LoadFailListener mLoadFailListener;

    public ListViewLoadMoreUtil(Context context, ListView listView, int pageSize) {
        mContext = context;
        mListView = listView;
        mPageSize = pageSize;

        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_search_lv_bottom_loading_layout, null);

        BottomHolder bottomHolder = new BottomHolder();
        bottomHolder.progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        bottomHolder.stateTv = (TextView) mBottomView.findViewById(R.id.state);
        mBottomView.setTag(bottomHolder);
        listView.addFooterView(mBottomView);

        // Forces loadState away from IDLE; otherwise the equality check would skip the next call
        // and the idle layout would never be applied.
        loadState = BOTTOM_STATE_HIND;
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
    }

    /**
     * 设置底部状态
     *
     * @param state
     */
    public void setBottomState(int state) {
        setBottomState(state, mPageSize);
    }

    /**
     * 设置底部状态
     *
     * @param state
     * @param returnSize
     */
    public void setBottomState(int state, int returnSize) {
         /* 加载状态发生变化才加载 */
        if (loadState != state) {
            // Only a change of state touches the views; two LOADING calls in a row update the
            // footer once.
            loadState = state;
        } else {
            return;
        }
        /* 获取底部ViewHolder对象 */
        BottomHolder holder = (BottomHolder) mBottomView.getTag();
        switch (state) {
            case BOTTOM_STATE_LOAD_IDLE:
                mBottomView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(mContext.getResources().getString(R.string.ele_mysearch_listview_no_more_data));
                break;
            /* 加载中状态 */
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(R.string.ele_mysearch_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.stateTv.setVisibility(View.VISIBLE);
                holder.stateTv.setText(mContext.getResources().getString(R.string.ele_mysearch_listview_loadfail));
                break;

            // Only the root is hidden here; the progress bar and text keep whatever visibility the
            // previous state gave them.
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;
        }
    }

    public void setBottomClick(View.OnClickListener listener) {
        mBottomView.setOnClickListener(listener);
    }

    public interface LoadFailListener {
        void onLoadFail();
    }


    /**
     * Non-static holder stored as the footer view's tag; the outer class reads its private fields
     * directly.
     */
    public class BottomHolder {
        private ProgressBar progressBar;
        private TextView stateTv;
    }

    public int getLoadState() {
        return loadState;
    }
}
