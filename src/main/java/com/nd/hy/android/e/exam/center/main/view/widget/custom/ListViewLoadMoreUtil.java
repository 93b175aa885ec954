/*
 * Adds a footer row to a ListView that shows loading, load-failed or no-more-data text, or hides
 * itself. The footer's progress bar and text sit in a holder stored as the footer's tag, which is
 * read back on each state change. Callers drive the footer through setBottomState and wire any
 * retry tap through setBottomClick; this class does not watch scrolling.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

public class ListViewLoadMoreUtil {

    public static final int BOTTOM_STATE_LOADING     = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL   = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE   = 3;
    public static final int BOTTOM_STATE_HIND        = 4;
    /**
     * The last state applied. setBottomState does nothing when asked for the state it already
     * holds.
     */
    private int             loadState    = BOTTOM_STATE_LOAD_IDLE;
    private ListView        mListView;
    private Context         mContext;
    private View            mBottomView;
    private int             mPageSize;
    private LoadFailListener mLoadFailListener;

    public ListViewLoadMoreUtil(Context context, ListView listView) {
        this(context, listView, 10);
    }

    public ListViewLoadMoreUtil(Context context, ListView listView, int pageSize) {
        this.mContext = context;
        this.mListView = listView;
        this.mPageSize = pageSize;
        // Inflated with no parent because addFooterView attaches it to the list.
        mBottomView = LayoutInflater.from(context).inflate(R.layout.hyeec_lv_bottom_loading_layout, null);
        BottomHolder bottomHolder = new BottomHolder();
        bottomHolder.progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        bottomHolder.stateTv = (TextView) mBottomView.findViewById(R.id.state);
        mBottomView.setTag(bottomHolder);
        listView.addFooterView(mBottomView);
        // Set to a different value first so the guard in setBottomState lets the initial idle
        // state through. The field starts as idle, and without this step the footer's children
        // would keep their layout defaults.
        loadState = BOTTOM_STATE_HIND;
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
    }

    public class BottomHolder {
        private ProgressBar progressBar;
        private TextView    stateTv;

        public BottomHolder() {
        }
    }

    public void setBottomState(int state) {
        setBottomState(state, mPageSize);
    }

    /**
     * Idle uses INVISIBLE so the footer keeps its space in the list. HIND uses GONE to collapse it
     * and leaves the children's visibility as it was. A code with no case still becomes the stored
     * state but changes nothing on screen.
     */
    public void setBottomState(int state, int currentCount) {
        if (loadState != state) {
            this.loadState = state;
            // The holder set in the constructor. If the footer's tag is replaced elsewhere, this
            // cast fails.
            BottomHolder bottomHolder = (BottomHolder) mBottomView.getTag();
            switch (state) {
                case BOTTOM_STATE_LOADING:
                    mBottomView.setVisibility(View.VISIBLE);
                    bottomHolder.progressBar.setVisibility(View.VISIBLE);
                    bottomHolder.stateTv.setVisibility(View.VISIBLE);
                    bottomHolder.stateTv.setText(R.string.hyeec_listview_loading);
                    break;
                case BOTTOM_STATE_LOAD_IDLE:
                    mBottomView.setVisibility(View.INVISIBLE);
                    bottomHolder.progressBar.setVisibility(View.GONE);
                    bottomHolder.stateTv.setVisibility(View.GONE);
                    break;
                case BOTTOM_STATE_NO_MORE_DATE:
                    mBottomView.setVisibility(View.VISIBLE);
                    bottomHolder.progressBar.setVisibility(View.GONE);
                    bottomHolder.stateTv.setVisibility(View.VISIBLE);
                    bottomHolder.stateTv.setText(mContext.getResources().getString(R.string.hyeec_listview_no_more_data));
                    break;
                case BOTTOM_STATE_LOAD_FAIL:
                    mBottomView.setVisibility(View.VISIBLE);
                    bottomHolder.progressBar.setVisibility(View.GONE);
                    bottomHolder.stateTv.setVisibility(View.VISIBLE);
                    bottomHolder.stateTv.setText(mContext.getResources().getString(R.string.hyeec_listview_loadfail));
                    break;
                case BOTTOM_STATE_HIND:
                    mBottomView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The listener sits on the whole footer and fires in every state. To retry only after a
     * failure, it must check getLoadState itself.
     */
    public void setBottomClick(View.OnClickListener listener) {
        mBottomView.setOnClickListener(listener);
    }


    public void setLoadFailListener(LoadFailListener loadFailListener) {
        mLoadFailListener = loadFailListener;
    }

    public int getLoadState() {
        return loadState;
    }

    public interface LoadFailListener {
        void onLoadFail();
    }

}
