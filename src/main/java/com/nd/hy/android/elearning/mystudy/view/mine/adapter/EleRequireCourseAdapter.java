/*
 * Adapter for required-course rows that hands all per-row work to LearningCard. For each position,
 * the item's LearningUnit picks the view type, and the holder is created and bound by
 * LearningCard. Layout and click handling therefore depend on that library rather than on this
 * class.
 */
package com.nd.hy.android.elearning.mystudy.view.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

public class EleRequireCourseAdapter extends BaseTabAdapter<LearningUnit> {

    public EleRequireCourseAdapter(Context mContext, List<LearningUnit> dataList, OnItemClickListener click) {
        super(mContext, dataList, click);
    }

    @Override
    public RecyclerView.ViewHolder getDefaultViewHolder(ViewGroup parent, int viewType) {
        return LearningCard.createViewHolder(parent, viewType);
    }

    @Override
    protected void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LearningCard.bindViewHolder(getItem(position), holder);
    }

    @Override
    public int getItemViewTypeDefault(int position) {
        // The view type comes from the unit itself. RecyclerView passes it back into
        // getDefaultViewHolder, so rows of different card types are recycled separately.
        return LearningCard.getViewTypeByUnit(getItem(position));
    }
}
