/*
 * Supplies the rows of a header/footer RecyclerView adapter from a list of LearningUnit items. A
 * unit whose id is "ITEM_IS_EMPTY" becomes a placeholder row; every other unit is handed to
 * LearningCard for its view type, holder creation and binding. getItemViewType and
 * populateViewHolder run the same id test, so the holder built for a position matches the cast
 * made when binding it.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.ArrayList;
import java.util.List;

public class ExamCenterListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {

    /**
     * View type of the placeholder row; a LearningCard view type equal to 1 would also be routed
     * to the empty layout in getViewHolder.
     */
    private static final int EMPTY = 1;
    private Context mContext;
    private List<LearningUnit> mDataList;

    public ExamCenterListIntermediary(Context context) {
        mDataList = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference as is, so a null list makes getItemCount throw and later
     * edits by the caller appear once the adapter is notified.
     */
    public void setDataList(List<LearningUnit> dataList) {
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyeec_include_empty_view, parent, false);
                return new ViewHolderOfEmptyView(view);
            default:
                return LearningCard.createViewHolder(parent, viewType);
        }
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is sound only because getItemViewType returned EMPTY for this same position;
        // calling equals on the literal also tolerates a null unit id.
        if ("ITEM_IS_EMPTY".equals(mDataList.get(position).getUnitId())) {
            ViewHolderOfEmptyView emptyView = (ViewHolderOfEmptyView) holder;
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) emptyView.llEmptyViewContainer.getLayoutParams();
            // Converts 120dp to pixels for the current density, pushing the placeholder content
            // down from the top of its row.
            mlp.topMargin = DimensUtils.dip2px(mContext, 120f);
            //设置margin数值
            emptyView.llEmptyViewContainer.setLayoutParams(mlp);
        } else {
            LearningCard.bindViewHolder(getItem(position), holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if ("ITEM_IS_EMPTY".equals(mDataList.get(position).getUnitId())) {
            return EMPTY;
        } else {
            return LearningCard.getViewTypeByUnit(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public LearningUnit getItem(int position) {
        return mDataList.get(position);
    }

    public static class ViewHolderOfEmptyView extends RecyclerView.ViewHolder {
        public LinearLayout llEmptyViewContainer;

        public ViewHolderOfEmptyView(View itemView) {
            super(itemView);
            // The placeholder layout must contain ll_empty_view_container as a LinearLayout, or
            // the cast fails when the holder is created.
            llEmptyViewContainer = (LinearLayout) itemView.findViewById(R.id.ll_empty_view_container);
        }
    }

}
