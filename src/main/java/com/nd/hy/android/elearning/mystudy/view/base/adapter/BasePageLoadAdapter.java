/*
 * Shows a list of learning units in a RecyclerView followed by one extra footer row whose look
 * reflects a load state. LearningCard supplies the view type, holder and binding for each unit
 * row, while this class handles only the footer. setData copies the list. The footer always sits
 * at position dataList.size(). setBottomState redraws only that last row. Taps on the footer go to
 * mBottomClick. dataList has to be set before RecyclerView asks for the count, because
 * getItemCount reads its size directly.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;

    public List<LearningUnit> dataList;

    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    /**
     * Starts at 3, which bindView shows as an invisible footer, so nothing appears below the list
     * until a load state is set.
     */
    private int mBottomState = 3;

    public onBottomClickListener mBottomClick;

    public void setBottomState(int state) {
        if (mBottomState != state) {
            mBottomState = state;
            // The footer is always the last row, so with 10 units getItemCount() is 11 and row 10
            // is redrawn; setting the same state again triggers no redraw.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public int getItemViewType(int position) {
            // Only the index one past the data is the footer (size 10, position 10); every other
            // position takes the type LearningCard assigns to that unit.
            return position == dataList.size() ? VIEW_TYPE_LOAD_MORE :LearningCard.getViewTypeByUnit(getItem(position));
    }

    public void setData(List<LearningUnit> data) {
        // Copies the list so later edits to the caller's list do not change the rows; it does not
        // notify RecyclerView itself.
        dataList = new ArrayList<>(data);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty list yields a count of 1, with the footer
        // at position 0.
        return dataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent,
                        false));
                break;
            default:
                holder = LearningCard.createViewHolder(parent,viewType);
                break;
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the type the holder was created with rather than recomputing it from the
        // position.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadMoreHolder = (BottomLoadMoreHolder) holder;
                loadMoreHolder.bindView(mBottomState);
                break;
            default:
                LearningCard.bindViewHolder(getItem(position),holder);
                break;
        }
    }

    protected LearningUnit getItem(int position) {
        // Returns null when no list has been set; otherwise an out-of-range position throws from
        // List.get.
        return dataList == null ? null : dataList.get(position);
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        LinearLayout mBottomView;
        TextView stateTv;

        public BottomLoadMoreHolder(View view) {
            super(view);
            mBottomView = ((LinearLayout) view.findViewById(R.id.ll_bottom_load_more));
            // A tap is forwarded only if a listener has been assigned; with mBottomClick null it
            // does nothing.
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBottomClick != null) {
                        mBottomClick.onBottomMoreClick();
                    }
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
        }

        public void bindView(int bottomState) {
            System.out.println("bottomState---" + bottomState);
            // Maps the state to visibility: 0 shows spinner and loading text, 1 hides the spinner
            // and shows the failure text, 2 hides the spinner and shows the no-more-data text, 3
            // hides the footer; any other value leaves the views as they were.
            switch (bottomState) {
                case 0: // 上拉加载更多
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
                case 2: // 加载完毕,没有新的数据可以加载
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3:
                    // INVISIBLE rather than GONE keeps the footer's space in the layout while
                    // hiding it.
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
