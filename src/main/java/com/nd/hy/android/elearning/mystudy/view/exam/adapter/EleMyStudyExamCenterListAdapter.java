/*
 * Feeds a RecyclerView with learning units followed by one trailing footer row that shows a
 * load-more state. Data positions take their view type, holder and binding from LearningCard,
 * while the footer position uses a fixed type and the inner BottomLoadMoreHolder. Callers change
 * the footer through setBottomState, which redraws only the last row, and receive footer taps
 * through the public mBottomClick listener.
 */
package com.nd.hy.android.elearning.mystudy.view.exam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.onBottomClickListener;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EleMyStudyExamCenterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    final int VIEW_TYPE_ITEM = 1;

    final int VIEW_TYPE_LOAD_MORE = 2;

    private List<LearningUnit> dataList;

    /**
     * Footer state code read by bindView: 0 shows the progress bar with the loading text, 1 and 2
     * hide the bar and show a failure or end text, and 3 hides the footer; starting at 3 keeps it
     * invisible until a caller sets another state.
     */
    private int mBottomState = 3;

    /**
     * Assigned by the owner; while it is null, footer taps do nothing.
     */
    public onBottomClickListener mBottomClick;

    public EleMyStudyExamCenterListAdapter(final Context context, final List<LearningUnit> data) {

        mContext = context;
        dataList = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBottomState(int bottomState) {

        // Redraws only on a real change; getItemCount() - 1 is the footer because the count adds
        // one row to the data size, e.g. 10 units put the footer at position 10.
        if (this.mBottomState != bottomState) {
            this.mBottomState = bottomState;
            notifyItemChanged(getItemCount() - 1);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder holder;
        // Only the footer type inflates the bottom layout here; every other type goes to
        // LearningCard, so a LearningCard type equal to 2 would be routed to the footer layout
        // instead.
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
            default:
                holder = LearningCard.createViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Switches on the holder's own type, so the cast below matches the holder that
        // onCreateViewHolder built for that type.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadMoreHolder = (BottomLoadMoreHolder) holder;
                loadMoreHolder.bindView(mBottomState);
                break;
            default:
                //LearningCard 绑定viewHolder
                LearningCard.bindViewHolder(getItem(position), holder);
                break;
        }

    }

    @Override
    public int getItemCount() {

        // The extra row is the footer, so an empty list still yields one row.
        return dataList.size() + 1;
    }

    protected LearningUnit getItem(int position) {

        return dataList == null ? null : dataList.get(position);
    }

    public int getLoadState() {

        return mBottomState;
    }

    public void setData(List<LearningUnit> data) {

        // Copies the caller's list so later edits to it do not reach the adapter; no notify call
        // is made here, so the caller refreshes the view after replacing data.
        dataList = new ArrayList<>(data);
    }

    @Override
    public int getItemViewType(final int position) {

        // The position equal to the data size is the footer; e.g. with 3 units, positions 0 to 2
        // get LearningCard types and position 3 gets VIEW_TYPE_LOAD_MORE.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE
                : LearningCard.getViewTypeByUnit(getItem(position));
    }

    /**
     * 底部加载holder.
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {


        LinearLayout mBottomView;

        ProgressBar progressBar;

        TextView stateTv;

        public BottomLoadMoreHolder(final View view) {

            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            // The whole bottom area is clickable; mBottomClick is read at click time, so a
            // listener set after the holder was created still receives the tap.
            mBottomView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {

                    if (mBottomClick != null) {
                        mBottomClick.onBottomMoreClick();
                    }
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        /**
         * Applies one footer state code; state 3 makes the container INVISIBLE so it keeps its
         * space, and any code outside 0 to 3 leaves the views as they were.
         */
        public void bindView(int bottomState) {
            System.out.println("bottomState---" + bottomState);
            switch (bottomState) {
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1:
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
