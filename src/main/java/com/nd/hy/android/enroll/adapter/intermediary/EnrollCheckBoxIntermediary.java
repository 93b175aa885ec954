/*
 * Supplies the option rows of a multiple-choice enrollment item to
 * RecyclerViewHeaderFooterAdapter. Each row shows an option's text and a check box bound to its
 * selected flag. In show-only mode, check boxes are disabled and rows take no taps. Otherwise, a
 * tap on a row flips the option's flag directly in the item list.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.model.EnrollCbItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a multiple-choice form item: one check box per option. Tapping a row toggles its
 * option, unless the form is only shown.
 */
public class EnrollCheckBoxIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EnrollCheckBoxIntermediary.ViewHolder> {

    private final Context mContext;
    /**
     * Fixed at construction, so switching between editing and showing needs a new intermediary.
     */
    private final boolean isJustShow;
    /**
     * Never null, because setItems replaces null with an empty list.
     */
    private List<EnrollCbItem> mItems = new ArrayList<>();

    public EnrollCheckBoxIntermediary(Context context, boolean isJustShow) {
        mContext = context;
        this.isJustShow = isJustShow;
    }

    /**
     * Returns the live list, which holds the selected flags that row taps change.
     */
    public List<EnrollCbItem> getItems() {
        return mItems;
    }

    public void setItems(List<EnrollCbItem> items) {
        // The given list is kept, not copied, so later changes by the caller show up at the next
        // bind.
        mItems = items == null ? new ArrayList<EnrollCbItem>() : items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public EnrollCbItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.e_enroll_item_checkbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so the type is always 0.
        return 0;
    }

    @Override
    public void populateViewHolder(final ViewHolder holder, int position) {
        // position is already shifted past the headers by the outer adapter.
        final EnrollCbItem item = mItems.get(position);
        holder.mName.setText(item.getValue());
        holder.mCheck.setChecked(item.isSelected());
        holder.mCheck.setEnabled(!isJustShow);
        // Setting null in show-only mode clears any listener left from earlier binding.
        holder.itemView.setOnClickListener(isJustShow ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is flipped first and the check box then mirrors it, so the view and
                // the data stay equal.
                item.setSelected(!item.isSelected());
                holder.mCheck.setChecked(item.isSelected());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final CheckBox mCheck;

        ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.e_enroll_name);
            mCheck = (CheckBox) itemView.findViewById(R.id.e_enroll_checkbox);
            // The check box itself takes no taps, so a tap falls to the row's listener and the
            // toggle happens in a single place.
            mCheck.setClickable(false);
        }
    }
}
