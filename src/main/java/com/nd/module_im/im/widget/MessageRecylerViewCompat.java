/*
 * RecyclerView that keeps a smooth scroll to the last item on target as the layout changes.
 * smoothScrollToPosition sets pendingScrollToEnd when the target is the last adapter position. A
 * global-layout listener, registered by every constructor, then reissues the scroll whenever a
 * layout pass finds the last item visible. After each reissue it posts AttachCheckRunnable 300 ms
 * later with this view. This class only ever sets the flag to true.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * <p>借鸡生蛋，继承自{@link android.support.v7.widget.RecyclerView}，但是如果{@link #smoothScrollToPosition(int)}
 * 滚动到最后一条的话，如果不能保证滞后一次的board完全可见的话，这个RecyclerView能够兼容最后一条board，
 * 使其能滚动到一个完美的位置，不会out bound。
 * </p>
 */
@SuppressWarnings("UnusedDeclaration")
public class MessageRecylerViewCompat extends RecyclerView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set when a smooth scroll targets the last item, and read on each global layout pass.
     */
    boolean pendingScrollToEnd;

    public MessageRecylerViewCompat(Context context) {
        super(context);
        registerLayoutListener();
    }

    public MessageRecylerViewCompat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public MessageRecylerViewCompat(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        // Registered once per constructor call, so every instance listens to its own layout
        // passes.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        Adapter adapter = getAdapter();
        // With 20 items, only position 19 sets the flag.
        if(position == adapter.getItemCount() - 1) {
            pendingScrollToEnd = true;
        }
    }

    @Override
    public void onGlobalLayout() {
        if(!pendingScrollToEnd) {
            return;
        }
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        // The end check relies on findLastVisibleItemPosition, which only LinearLayoutManager
        // provides here.
        if(adapter == null || layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;

        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
        int count = adapter.getItemCount();
        // The scroll is repeated only once the last item is at least partly visible, so it
        // finishes revealing it after late layout changes.
        if(linearLayoutManager.findLastVisibleItemPosition() == (count-1)) {
            // This calls super, so the flag is not set again and no recursion through the override
            // occurs.
            super.smoothScrollToPosition(count - 1);
            // Runs 300 ms later, after the repeated smooth scroll has had time to move.
            postDelayed(new AttachCheckRunnable(this), 300);
        }
    }
}
