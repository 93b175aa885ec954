/*
 * Wraps an intermediary's rows in one adapter. Positions below the header count map to header
 * views, and positions after the header and intermediary rows map to footer views. The positions
 * in between go to the intermediary, shifted by the header count. Headers and footers share two
 * reserved view types and are shown in an empty FrameLayout holder, and the matching view is moved
 * into that frame at bind time. Adding or removing a header or footer refreshes the whole list,
 * and a grid layout manager gets a span lookup so these views fill a row.
 */
package com.nd.sdp.android.module.fine.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that puts header views before and footer views after the rows of an
 * intermediary, which supplies the rows themselves. In a grid, headers and footers span the
 * whole row.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved types at the bottom of the int range: an intermediary view type equal to either
     * value would be built as a header or footer frame.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final IRecyclerViewIntermediary mIntermediary;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
        // Only a GridLayoutManager is changed; the lookup replaces any it had and gives headers
        // and footers the full span count, every other row one span.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addHeader(View header) {
        // Null and an already added view are ignored, so each view appears once; the whole list is
        // refreshed because every later position shifts by one.
        if (header != null && !mHeaders.contains(header)) {
            mHeaders.add(header);
            notifyDataSetChanged();
        }
    }

    public void removeHeader(View header) {
        // Nothing is refreshed when the view was not a header.
        if (mHeaders.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public void addFooter(View footer) {
        if (footer != null && !mFooters.contains(footer)) {
            mFooters.add(footer);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View footer) {
        if (mFooters.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public int getIntermediaryItemCount() {
        return mIntermediary.getItemCount();
    }

    public int getIntermediaryCount() {
        return getIntermediaryItemCount();
    }

    private boolean isHeader(int position) {
        return position < mHeaders.size();
    }

    private boolean isFooter(int position) {
        // True for every position past the header and intermediary rows; e.g. with 2 headers and 5
        // rows, positions 7 and up are footers.
        return position >= mHeaders.size() + mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // Row types come from the intermediary with the header count subtracted, so position 3
        // with 2 headers asks for its row 1.
        return mIntermediary.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // Each header or footer holder starts as an empty full-width frame; the view is
            // attached in onBindViewHolder, so a recycled frame can show a different header or
            // footer.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FixedViewHolder(frame);
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            // The footer index subtracts headers and rows; e.g. 2 headers, 5 rows and position 8
            // give footer 1.
            View view = isHeader(position) ? mHeaders.get(position)
                    : mFooters.get(position - mHeaders.size() - mIntermediary.getItemCount());
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A view can have only one parent, so the frame is emptied and the view is detached
            // from any earlier frame before it is added.
            frame.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
            return;
        }
        // Row holders were built by the intermediary's getViewHolder, so they are passed back
        // unchecked, with the position shifted by the header count.
        mIntermediary.populateViewHolder(holder, position - mHeaders.size());
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Supplies the rows between the headers and the footers; positions are counted from the first
     * row, headers excluded.
     */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {

        int getItemCount();

        Object getItem(int position);

        VH getViewHolder(ViewGroup parent, int viewType);

        int getItemViewType(int position);

        void populateViewHolder(VH holder, int position);
    }
}
