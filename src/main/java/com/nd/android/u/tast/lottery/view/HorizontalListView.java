/*
 * Scrolls a horizontal row that asks the adapter for a view of every item at once, places them in
 * one LinearLayout without recycling, and rebuilds them all whenever the adapter reports a change.
 * Item clicks go to an AdapterView.OnItemClickListener with a null parent. After each rebuild and
 * each scroll change, the arrow codes go to the handler set by initHandler. Until initHandler is
 * called, no codes are sent.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的奖品条：按适配器排出各项，点一项通知监听者；滚动位置变化时向 handler 报告两端的箭头
 * 是否该显示（10/11 隐藏/显示左箭头，20/21 隐藏/显示右箭头）。
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The single child that a HorizontalScrollView allows; all item views live inside it.
     */
    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private Handler handler;

    /**
     * Both change and invalidation rebuild every item view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The wrap-content width lets the container grow past the visible width, which is what
        // gives getMaxX a range above 0.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The handler told which arrows to show as the strip scrolls. */
    public void initHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Unregisters from the previous adapter first, so that its changes stop rebuilding this view.
     * Passing null simply clears the items.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so each rebuild asks the adapter for fresh views of all
            // items.
            View child = adapter.getView(i, null, container);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Passes null as the AdapterView, so a listener must not use its parent
                        // argument.
                        itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(child);
        }
        // Deferred with post, since the container width that getMaxX reads changes only once
        // layout has run.
        post(new Runnable() {
            @Override
            public void run() {
                reportArrows();
            }
        });
    }

    public int getCurrentX() {
        return getScrollX();
    }

    /** The largest scroll offset: the width of the items beyond the visible width. */
    public int getMaxX() {
        // For example, items 800 px wide in a 300 px view with 10 px padding on each side give 800
        // - 280 = 520. Items narrower than the view give 0.
        return Math.max(0, container.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    /** Scrolls the strip to the offset, smoothly. */
    public void scrollTo(int x) {
        // Overloads the framework's scrollTo(int, int) with a single-argument version. It clamps
        // to 0 to getMaxX(), so with the example above, -50 becomes 0 and 900 becomes 520.
        smoothScrollTo(Math.max(0, Math.min(x, getMaxX())), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll change, so one smooth scroll can send the codes many times.
        reportArrows();
    }

    private void reportArrows() {
        if (handler == null) {
            return;
        }
        int x = getScrollX();
        // Sends 10 at the left edge (x 0) and 11 otherwise, then 20 at or beyond getMaxX and 21
        // otherwise. Both messages go out on every call, even when nothing changed. Items that fit
        // entirely give a max of 0, and therefore both 10 and 20.
        handler.sendEmptyMessage(x <= 0 ? 10 : 11);
        handler.sendEmptyMessage(x >= getMaxX() ? 20 : 21);
    }
}
