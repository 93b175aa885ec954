/*
 * Shows learning units as a RecyclerView list whose rows are built and bound by LearningCard,
 * optionally followed by a single load-more footer. getItemViewType asks LearningCard for a type
 * per unit and uses VIEW_TYPE_LOAD_MORE for the position just past the data. onCreateViewHolder
 * and onBindViewHolder route that type to the footer holder and every other type back to
 * LearningCard. setCanPage adds the footer slot, setBottomState redraws it, and footer taps go to
 * the click listener from the constructor.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.ArrayList;
import java.util.List;

public class EleStudyMineLearningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer type id; it has to differ from every type LearningCard returns, or units of that type
     * would get the footer holder.
     */
    final int VIEW_TYPE_LOAD_MORE = 2;

    private Context mContext;
    private List<LearningUnit> dataList;

    private int mBottomState = 3; // 底部的ui模式
    private boolean isCanPage = false;  // 是否可以页面
    private EleStudyMineOnClickListener click;

    /**
     * Keeps the given list reference; setData later replaces it with a copy.
     */
    public EleStudyMineLearningAdapter(Context mContext, List<LearningUnit> dataList, EleStudyMineOnClickListener click) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.click = click;
    }

    /**
     * Copies so later changes to the caller's list do not alter what is shown; no notify is sent.
     */
    public void setData(List<LearningUnit> dataList) {
        this.dataList = new ArrayList<>(dataList);
    }

    /**
     * Redraws only the last position, the footer when paging is on; an unchanged state sends no
     * notify.
     */
    public void setBottomState(int bottomState) {
        if (mBottomState != bottomState) {
            mBottomState = bottomState;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
            default:
                holder = LearningCard.createViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int holderId = holder.getItemViewType();
        switch (holderId) {
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder bottomLoadMoreHolder = (BottomLoadMoreHolder) holder;
                bottomLoadMoreHolder.bindView(mBottomState);
                break;
            default:
                // Binds the unit at this position through LearningCard, which must match the
                // holder it created for that unit's type.
                LearningCard.bindViewHolder(getItem(position), holder);
                break;
        }
    }


    /**
     * Returns null when there is no list; an out-of-range position throws from List.get.
     */
    protected LearningUnit getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    // 是否允许分页
    public void setCanPage(boolean isCanPage) {
        this.isCanPage = isCanPage;
    }

    @Override
    public int getItemCount() {
        // With paging on, one slot is added for the footer; for example 8 units give 9 items.
        return isCanPage ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the data is the footer; every other position takes its type from
        // LearningCard for that unit.
        if(position==dataList.size()){
            return VIEW_TYPE_LOAD_MORE;
        }
        else{
            LearningUnit unit = getItem(position);
            int itemViewType = LearningCard.getViewTypeByUnit(unit);
            return itemViewType;
        }
    }

    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View view) {
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
        }

        /**
         * Same footer modes as the field says: loading shows the spinner, error and no-more-data
         * show only text, 3 hides the footer but keeps its space.
         */
        public void bindView(int loadState) {
            switch (loadState) {
                case 0: // 正在加载
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1: // 加载出错
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 2:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3:
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
