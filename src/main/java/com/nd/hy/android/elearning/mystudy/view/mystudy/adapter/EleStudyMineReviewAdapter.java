/*
 * Feeds a RecyclerView of learning cards from a list of LearningUnit and hands card creation,
 * binding and view type choice to LearningCard. It can also add one footer row after the cards for
 * paging. The footer's look follows mBottomState, which the owner changes through setBottomState
 * as loading goes on. A tap on the footer goes to the listener given in the constructor, so the
 * owner can ask for the next page. A helper that turns status codes into text is also exposed.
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

import java.util.List;

public class EleStudyMineReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer state read by BottomLoadMoreHolder.bindView: 0 loading, 1 load failed, 2 no more
     * data, 3 hidden; starting at 3 keeps the footer invisible until a load begins.
     */
    private int mBottomState = 3;
    /**
     * View type kept for the footer; it must not match any type LearningCard.getViewTypeByUnit
     * returns, or onCreateViewHolder would build a footer for a card.
     */
    final int VIEW_TYPE_LOAD_MORE = 2;
    private Context mContext;
    private EleStudyMineOnClickListener click;
    private List<LearningUnit> dataList;
    /**
     * When true, getItemCount adds the footer row after the data.
     */
    private boolean isCanPage = false;

    public EleStudyMineReviewAdapter(Context mContext, List<LearningUnit> dataList, EleStudyMineOnClickListener click){
        this.mContext = mContext;
        this.dataList = dataList;
        this.click = click;
    }

    public void setCanPage(boolean canPage){
        this.isCanPage = canPage;
    }

    /**
     * Only swaps the list reference; nothing is notified, so the caller must trigger a notify call
     * for the RecyclerView to redraw.
     */
    public void setData(List<LearningUnit> data){
        this.dataList = data;
    }

    /**
     * Repeated calls with the same state are ignored; otherwise only the last position is rebound,
     * which is the footer whenever paging is on, e.g. 10 units give 11 rows and row 10 is
     * refreshed.
     */
    public void setBottomState(int state){
        if(mBottomState != state){
            mBottomState = state;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState(){
        return mBottomState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType){
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(LayoutInflater.from(mContext).inflate( R.layout.ele_mystudy_lv_bottom_loading_layout, parent ,false)) ;
                break;
            default:
                // Every other type is a card type from LearningCard, so its holder comes from
                // there too.
                holder = LearningCard.createViewHolder(parent , viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own type rather than working it out again from position, so footer and
        // card holders are each cast only to their own class.
        int viewType = holder.getItemViewType();
        switch (viewType){
            case VIEW_TYPE_LOAD_MORE:
                ((BottomLoadMoreHolder)holder).bindView(mBottomState);
                break;
            default:
                LearningCard.bindViewHolder(getItem(position),  holder);
                break;
        }
    }

    protected LearningUnit getItem(int position){
        // Returns null when no list is set; otherwise a position outside the list throws from
        // List.get.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: 5 units give 6 rows with paging on and 5 with it off.
        return isCanPage ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row one past the last unit is the footer, and that position only exists when paging
        // is on; e.g. with 5 units, position 5 is the footer and 0 to 4 are cards.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE :  LearningCard.getViewTypeByUnit(getItem(position));
    }

    /**
     * Maps status codes 0 to 4 to localized labels; any other code yields an empty string.
     */
    public String getStudyMineStatus(int status){
        String statusText;
        switch (status) {
            case 0:
                statusText = mContext.getString(R.string.ele_mystudy_mine_status_study);
                break;
            case 1:
                statusText = mContext.getString(R.string.ele_mystudy_mine_status_completed);
                break;
            case 2:
                statusText = mContext.getString(R.string.ele_mystudy_mine_status_comfirm);
                break;
            case 3:
                statusText = mContext.getString(R.string.ele_mystudy_mine_status_comfirm_reject);
                break;
            case 4:
                statusText = mContext.getString(R.string.ele_mystudy_mine_status_pay);
                break;
            default:
                statusText = "";
        }
        return statusText;
    }

    /**
     * Footer row holder; its click handler is set once at creation and calls the adapter's
     * listener, so every tap asks the owner to load more whatever the current state.
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder{
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        public BottomLoadMoreHolder(View view) {
            super(view);
            mBottomView = (LinearLayout)view.findViewById(R.id.ll_bottom_load_more);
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
         * Applies one of the four mBottomState values; state 3 uses INVISIBLE so the row keeps its
         * height, and an unknown state leaves the views as last bound.
         */
        public void bindView(int bottomState){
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
                    stateTv.setVisibility(View.VISIBLE);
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
                default:
                    break;
            }
        }
    }

}
