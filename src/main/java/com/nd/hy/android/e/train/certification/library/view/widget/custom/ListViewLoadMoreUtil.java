/*
 * Adds a footer row to a ListView and switches it between loading, load failed, no more data, idle
 * and hidden states to show paging progress. The constructor inflates the footer, keeps its
 * progress bar and text in a BottomHolder stored as the view's tag, adds it to the list and puts
 * it in the idle state. setBottomState changes the views only when the requested state differs
 * from the last one, and getLoadState reports that last state. Footer clicks go to whatever
 * listener setBottomClick installs.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ListView分页加载动态脚的更新
 */
public class ListViewLoadMoreUtil {
    /**
     * Footer state codes; setBottomState still records any other int as the state but changes no
     * view for it.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;
    private View mBottomView;
    private ListView mListView;
    private Context mContext;
    /**
     * The page size that the one-argument setBottomState overload passes on.
     */
    private int mPageSize;
    private LoadFailListener mLoadFailListener;
    private int loadState = BOTTOM_STATE_LOAD_IDLE;

    public ListViewLoadMoreUtil(Context context, ListView listView, int pageSi) {
        mContext = context;
        mListView = listView;
        mPageSize = pageSi;
        mBottomView = LayoutInflater.from(mContext).inflate(R.layout.ele_etc_lv_bottom_loading_layout, null);
        BottomHolder bottomHolder = new BottomHolder();
        bottomHolder.progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        bottomHolder.stateTv = (TextView) mBottomView.findViewById(R.id.state);
        mBottomView.setTag(bottomHolder);
        mListView.addFooterView(mBottomView);
        // The field starts as LOAD_IDLE, so without forcing HIND first the next call would match
        // that value, return early and leave the footer looking as it was inflated.
        loadState = BOTTOM_STATE_HIND;
        setBottomState(BOTTOM_STATE_LOAD_IDLE);

    }

    public ListViewLoadMoreUtil(Context context, ListView listView) {
        // Uses a default page size of 10.
        this(context, listView, 10);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBottomState(int state) {
        setBottomState(state, mPageSize);
    }

    public void setBottomState(int state, int size) {
        // Repeating the current state does nothing; for example, LOADING followed by LOADING
        // leaves the views untouched.
        if (loadState != state) {
            loadState = state;
            BottomHolder bottomHolder = (BottomHolder) mBottomView.getTag();
            switch (state) {
                case BOTTOM_STATE_LOADING:
                    mBottomView.setVisibility(View.VISIBLE);
                    bottomHolder.progressBar.setVisibility(View.VISIBLE);
                    bottomHolder.stateTv.setVisibility(View.VISIBLE);
                    bottomHolder.stateTv.setText(R.string.ele_etc_listview_loading);
                    break;
                case BOTTOM_STATE_LOAD_FAIL:
                    mBottomView.setVisibility(View.VISIBLE);
                    bottomHolder.progressBar.setVisibility(View.GONE);
                    bottomHolder.stateTv.setVisibility(View.VISIBLE);
                    bottomHolder.stateTv.setText(mContext.getResources().getString(R.string.ele_etc_listview_loadfail));
                    break;
                case BOTTOM_STATE_NO_MORE_DATE:
                    mBottomView.setVisibility(View.VISIBLE);
                    bottomHolder.progressBar.setVisibility(View.GONE);
                    bottomHolder.stateTv.setVisibility(View.VISIBLE);
                    bottomHolder.stateTv.setText(mContext.getResources().getString(R.string.ele_etc_listview_no_more_data));
                    break;
                case BOTTOM_STATE_LOAD_IDLE:
                    // Idle hides the footer as INVISIBLE and also hides the bar and text, while
                    // HIND sets GONE on the outer view only.
                    mBottomView.setVisibility(View.INVISIBLE);
                    bottomHolder.progressBar.setVisibility(View.GONE);
                    bottomHolder.stateTv.setVisibility(View.GONE);
                    break;
                // Only the outer view changes here; the visible states reset all inner views each
                // time, so leaving HIND shows the right content.
                case BOTTOM_STATE_HIND:
                    mBottomView.setVisibility(View.GONE);
                    break;
            }

        }
    }
    /**
     * The listener is not tied to any state, so it fires for whatever the footer currently shows;
     * check getLoadState inside it if only some states should react.
     */
    public void setBottomClick(View.OnClickListener onClickListener){
        mBottomView.setOnClickListener(onClickListener);
    }
    public class BottomHolder {
        private ProgressBar progressBar;
        private TextView stateTv;

        public BottomHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public void setLoadFailListener(LoadFailListener loadFailListener) {
        this.mLoadFailListener = loadFailListener;
    }

    public int getLoadState() {
        return loadState;
    }

    public interface LoadFailListener {
        void onLoadFail();
    }
}
