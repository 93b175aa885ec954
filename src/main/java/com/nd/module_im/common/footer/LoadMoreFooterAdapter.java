package com.nd.module_im.common.footer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.module_im.im.widget.headerfooter.HeaderFooterAdapter;
import com.nd.module_im.im.widget.recycler.endless.EndlessListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Adds a loading row under a list and asks for more rows when the list scrolls within a
 * threshold of its end, while endless loading is enabled and no load is running.
 */
public class LoadMoreFooterAdapter extends HeaderFooterAdapter<RecyclerView.ViewHolder> {

    private boolean endlessEnabled;
    private boolean loading;
    private int threshold = 5;
    private EndlessListener listener;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            checkLoadMore();
        }
    };

    @SuppressWarnings("unchecked")
    public LoadMoreFooterAdapter(RecyclerView.Adapter adapter) {
        super(adapter, 0, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setEndlessEnabled(boolean enabled) {
        endlessEnabled = enabled;
    }

    public void setEndlessThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setOnEndlessListener(EndlessListener listener) {
        this.listener = listener;
    }

    /** a load started: the loading row shows */
    public void showLoading() {
        loading = true;
        if (getFooterCount() == 0) {
            setFooter(1);
        }
    }

    /** no load runs: the loading row goes */
    public void hideLoading() {
        loading = false;
        if (getFooterCount() != 0) {
            setFooter(0);
        }
    }

    /** a page arrived; the next one may be asked for */
    public void onNext() {
        loading = false;
        checkLoadMore();
    }

    private void setFooter(int count) {
        setFooterCount(count);
    }

    private void checkLoadMore() {
        if (!endlessEnabled || loading || listener == null || recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= 0 && last >= getItemCount() - 1 - threshold) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
        view.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView view) {
        view.removeOnScrollListener(scrollListener);
        recyclerView = null;
        super.onDetachedFromRecyclerView(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int headerPosition) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int footerPosition) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar bar = new ProgressBar(parent.getContext());
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new SimpleViewHolder(frame);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {
    }
}
