/*
 * Shows a flat list of ChapterItem rows in a RecyclerView, each with a title, a wrong-question
 * count and a selected or unselected colour. setData only swaps the list reference, so the caller
 * must notify the adapter afterwards; the fragment does this with notifyDataSetChanged. A row
 * click puts that row's Chapter into the clicked view's tag, or null for the level-0 row, and then
 * calls the one listener set through setOnItemClickListener, which reads the tag.
 */
package com.nd.ele.android.exp.wq.catalogue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.ChapterItem;

import java.util.List;

public class WqCatalogueAdapter extends RecyclerView.Adapter<WqCatalogueAdapter.ViewHolder> {

    /**
     * Left indent in pixels added for each level below level 1.
     */
    private static final int MARGIN_UNIT = 30;
    List<ChapterItem> mData;
    private View.OnClickListener mOnItemClickListener;


    /**
     * Keeps the given list by reference; null is allowed and gives zero rows through getItemCount.
     */
    public void setData(List<ChapterItem> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_exp_wq_list_item_chapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChapterItem chapterItem = mData.get(position);
        holder.onPopulateView(position, chapterItem);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(View.OnClickListener l) {
        mOnItemClickListener = l;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlItem;
        TextView mTvTitle;
        TextView mTvNumber;
        private Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mContext = itemView.getContext();
            mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
        }

        /**
         * Level 0 is the all-chapters row: it shows a fixed string instead of the chapter title
         * and tags the clicked view with null. Deeper levels show the title, indented by (level -
         * 1) * MARGIN_UNIT, so level 1 gets 0 and level 3 gets 60, and tag the view with the
         * chapter.
         */
        public void onPopulateView(final int position, final ChapterItem item) {
            final Chapter chapter = item.getData();
            // A row without chapter data is left as it was and gets no new click handler.
            if (chapter == null) {
                return;
            }
            if (item.getItemLevel() == 0) {
                this.mTvTitle.setText(mContext.getString(R.string.ele_exp_wq_tab_all_chapter));
                mLlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // The tag is set just before the call because the listener reads the
                            // chapter from it; null means no chapter filter.
                            v.setTag(null);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
            } else {
                String title = chapter.getTitle();
                this.mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mTvTitle.getLayoutParams();
                marginLayoutParams.leftMargin = (item.getItemLevel() - 1) * MARGIN_UNIT;
                mLlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            v.setTag(chapter);
                            mOnItemClickListener.onClick(v);
                        }
                    }
                });
            }
            this.mTvNumber.setText(mContext.getString(R.string.ele_exp_wq_question_number, chapter.getWrongCount()));
            this.mLlItem.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ele_exp_wq_bg_list_item_selector));
            // Selected rows use color3 for both texts, others color1 for the title and color4 for
            // the count; each branch sets both colours so a recycled holder never keeps the
            // previous row's colours.
            if (item.isSelected()) {
                this.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color3));
                this.mTvNumber.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color3));
            } else {
                this.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color1));
                this.mTvNumber.setTextColor(mContext.getResources().getColor(R.color.ele_exp_color4));
            }
        }
    }
}
