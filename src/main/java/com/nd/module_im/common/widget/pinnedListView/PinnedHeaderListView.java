/*
 * Draws a pinned section header over a ListView. onMeasure sizes the header view, onLayout places
 * it at the top-left and refreshes its title, and dispatchDraw paints it over the rows.
 * configureHeaderView picks the title from the section of the first visible row and sets
 * headerVisible. PinnedSectionAdapter.onScroll calls it when that adapter is registered as the
 * list's scroll listener. The header is never added as a child, so it is only drawn and does not
 * take part in the list's own layout.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A list view that keeps the header of the current section drawn at its top. The header view
 * is given by {@link #setPinnedHeaderView}; a TextView in it (the view itself or the one with id
 * header_text) shows the section title of the adapter.
 */
public class PinnedHeaderListView extends ListView {

    private View headerView;
    /**
     * Changed only by configureHeaderView; dispatchDraw paints the header only while this is true.
     */
    private boolean headerVisible;
    /**
     * The header's size from the last onMeasure, reused by onLayout and configureHeaderView; both
     * are 0 before the first measure.
     */
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        // Asks for a new measure and layout so the new header gets sized and placed.
        requestLayout();
    }

    private PinnedSectionAdapter<?> sectionAdapter() {
        ListAdapter adapter = getAdapter();
        // addHeaderView wraps the adapter in a HeaderViewListAdapter, so it is unwrapped to reach
        // the section methods.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter<?>) adapter : null;
    }

    /** shows the header of the section that the first visible row belongs to */
    public void configureHeaderView(int firstVisibleItem) {
        PinnedSectionAdapter<?> adapter = sectionAdapter();
        // With no header view, no section adapter, no rows or no sections, the pinned header is
        // hidden.
        if (headerView == null || adapter == null || adapter.getCount() == 0 || adapter.getSections().length == 0) {
            headerVisible = false;
            invalidate();
            return;
        }
        // List header views come before the adapter's rows. For example, with 2 header views and
        // first visible item 5, the adapter position is 3. While a header view is still on screen
        // the position is negative, and no pinned header shows.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (position < 0) {
            headerVisible = false;
            invalidate();
            return;
        }
        int section = adapter.getSectionForPosition(position);
        TextView titleView = headerView instanceof TextView ? (TextView) headerView : null;
        if (titleView == null) {
            // The id is looked up by name at run time. Id 0 means no such name exists, and then
            // the header just gets no title.
            int id = getResources().getIdentifier("header_text", "id", getContext().getPackageName());
            View found = id == 0 ? null : headerView.findViewById(id);
            titleView = found instanceof TextView ? (TextView) found : null;
        }
        if (titleView != null) {
            titleView.setText(adapter.getSectionTitle(section));
        }
        headerVisible = true;
        headerView.layout(0, 0, headerWidth, headerHeight);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // measureChild combines the list's specs, minus its padding, with the header's layout
            // params.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Refreshes the header after every layout, for example after the adapter's data
            // changes, not only on scroll.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it covers the top of the list.
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
