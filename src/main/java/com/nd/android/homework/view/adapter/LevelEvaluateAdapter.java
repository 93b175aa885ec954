/*
 * Shows a fixed row of level choices read from a string array resource and keeps one of them
 * highlighted as selected. Tapping a row makes it the selected index, redraws all rows and then
 * calls an optional listener with the position, the holder and the level text. The selection can
 * also be set from outside, either by index or by a result status equal to the index plus one. An
 * index of -1 means nothing is selected. Only the last row shows its right divider.
 */
package com.nd.android.homework.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.homework.R;

public class LevelEvaluateAdapter extends RecyclerView.Adapter<LevelEvaluateAdapter.LevelEvaluateHolder> {
    Context mContext;
    LayoutInflater mInflater;
    String[] levels;
    LevelItemOnClickListener mLevelItemOnClickListener;
    /**
     * An index into levels; -1 matches no position, so no row is highlighted until one is set.
     */
    int currentLevelIndex = -1;

    public LevelEvaluateAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Loaded once, and its length fixes the row count.
        levels = context.getResources().getStringArray(R.array.hkc_level_evaluate_items);
    }


    public void setLevelItemOnClickListener(LevelItemOnClickListener levelItemOnClickListener) {
        this.mLevelItemOnClickListener = levelItemOnClickListener;
    }

    /**
     * Only stores the index without redrawing, so it takes effect on the next bind unless the
     * caller notifies the adapter.
     */
    public void setCurrentLevelIndex(int currentLevelIndex) {
        this.currentLevelIndex = currentLevelIndex;
    }

    @Override
    public LevelEvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LevelEvaluateHolder holder = new LevelEvaluateHolder(mInflater.inflate(R.layout.hkc_item_level_evaluate, parent, false));
        holder.mainLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position comes from its latest bind, so the click selects the row
                // the holder shows now. The redraw comes before the listener, so the highlight has
                // already moved when the listener runs.
                currentLevelIndex = holder.position;
                notifyDataSetChanged();
                if (mLevelItemOnClickListener != null) {
                    mLevelItemOnClickListener.onClick(holder.position, holder, holder.level);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(LevelEvaluateHolder holder, int position) {
        holder.level = levels[position];
        holder.position = position;
        // The status is one-based: the first level is 1 and the third is 3.
        holder.resultStatus = position + 1;
        holder.titleTv.setText(levels[position]);
        if (position == currentLevelIndex) {
            // As a color int, -1 is opaque white, so the selected row gets white text on the main
            // title color. Unselected rows get hkc_color1 text on a white background.
            holder.titleTv.setTextColor(-1);
            holder.mainLl.setBackgroundColor(mContext.getResources().getColor(R.color.hkc_item_title_main));
        } else {
            holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.hkc_color1));
            holder.mainLl.setBackgroundColor(-1);
        }
        // For example, with four levels only position 3 shows the divider; both branches set
        // visibility because rows are recycled.
        if (position == levels.length - 1) {
            //如果是最后一个。显示右边的分割线
            holder.rightDividerView.setVisibility(View.VISIBLE);
        } else {
            holder.rightDividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return levels.length;
    }

    /**
     * 根据等级进行设置当前选中item
     * @param resultStatus
     */
    public void setCurrentIndexByStatus(int resultStatus) {
        // Turns a one-based status back into an index, e.g. status 2 selects position 1, while
        // status 0 gives -1 and clears the selection.
        this.currentLevelIndex = resultStatus - 1;
        notifyDataSetChanged();
    }

    public class LevelEvaluateHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public LinearLayout mainLl;
        public View rightDividerView;
        /**
         * Copied in onBindViewHolder so the click handler can report the row without asking the
         * RecyclerView.
         */
        public int position;
        public int resultStatus;
        public String level;

        public LevelEvaluateHolder(View itemView) {
            super(itemView);
            mainLl = (LinearLayout) itemView.findViewById(R.id.ll_level_evaluate_main);
            titleTv = (TextView) itemView.findViewById(R.id.tv_level_evaluate_title);
            rightDividerView = itemView.findViewById(R.id.v_right_divider);
        }
    }

    public interface LevelItemOnClickListener {
        /**
         * Gets the tapped position, its holder and the level text after the selection has already
         * been redrawn.
         */
        public void onClick(int position, LevelEvaluateHolder holder, String level);
    }
}
