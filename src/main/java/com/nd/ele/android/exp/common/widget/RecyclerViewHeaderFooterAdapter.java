/*
 * Joins the rows of an IRecyclerViewIntermediary with a list of footer views placed after them.
 * Positions below the intermediary's current count are passed to the intermediary for view type,
 * holder creation and binding. Positions at or past that count are footers, found by subtracting
 * the count. Each footer holder is an empty FrameLayout, and the footer view is moved into it at
 * bind time, so any footer holder can show any footer.
 */
package com.nd.ele.android.exp.common.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from an intermediary, followed by footer views (e.g. the
 * "loading more" row of RecyclerViewLoadMoreUtil). In a grid a footer spans the whole row.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer view type; an intermediary view type equal to Integer.MIN_VALUE would get a
     * footer frame in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    /**
     * Footer views in display order; addFooter keeps each view in the list only once.
     */
    private final List<View> mFooters = new ArrayList<>();
    private final IRecyclerViewIntermediary mIntermediary;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with 3 items and a span count of 4, position 3 is a footer and
                    // takes all 4 spans, while each item takes 1.
                    return isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addFooter(View footer) {
        // A null view, or one that was already added, is ignored.
        if (footer != null && !mFooters.contains(footer)) {
            mFooters.add(footer);
            notifyDataSetChanged();
        }
    }

    /**
     * The number of rows that the intermediary supplies, footers not counted.
     */
    public int getIntermediaryCount() {
        return mIntermediary.getItemCount();
    }

    private boolean isFooter(int position) {
        // The count is read on each call, so the split between items and footers follows changes
        // in the intermediary.
        return position >= mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Example: 5 items and 1 footer give 6 positions.
        return mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return mIntermediary.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The frame stays empty until onBindViewHolder puts the footer for its position into
            // it.
            return new FooterViewHolder(frame);
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // Example: with 5 items, position 6 maps to footer index 1.
            View footer = mFooters.get(position - mIntermediary.getItemCount());
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the footer is first taken out of any frame it was in.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            frame.addView(footer);
            return;
        }
        // This call goes through the raw interface type, which is why the method suppresses
        // unchecked warnings.
        mIntermediary.populateViewHolder(holder, position);
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Supplies the rows of the list; positions are those of its own items.
     */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {

        int getItemCount();

        Object getItem(int position);

        VH getViewHolder(ViewGroup parent, int viewType);

        int getItemViewType(int position);

        void populateViewHolder(VH holder, int position);
    }
}
