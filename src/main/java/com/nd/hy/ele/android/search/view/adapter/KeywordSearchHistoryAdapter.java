/*
 * Lists saved search keywords in a RecyclerView, where each row can be swiped to pull out a delete
 * control. Tapping the keyword calls the listener set through setOnItemClickListener with the
 * row's adapter position, and tapping delete posts that position on EventBus. Every constructed
 * row's SwipeLayout is kept in mSwipeLayouts, so opening one row closes the others. While a row is
 * open, its keyword tap is switched off.
 */
package com.nd.hy.ele.android.search.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchHistoryAdapter extends RecyclerView.Adapter<KeywordSearchHistoryAdapter.ViewHolder>{
    /**
     * Held by reference, not copied; setData replaces it the same way.
     */
    private List<SearchKeywordHistory> mKeywordHistories;
    private SimpleListView.OnItemClickListener mOnItemClickListener;
    /**
     * Gets one entry for each ViewHolder constructed; cleanOptionOpenState walks it to close every
     * row except the one being opened.
     */
    private List<SwipeLayout> mSwipeLayouts=new ArrayList<>();

    public  KeywordSearchHistoryAdapter (List<SearchKeywordHistory> keywordHistories){
        mKeywordHistories=keywordHistories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_keyword,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the keyword text is set on bind.
        SearchKeywordHistory searchKeywordHistory=mKeywordHistories.get(position);
        holder.tvKeyword.setText(searchKeywordHistory.getKeyword());
    }

    @Override
    public int getItemCount() {
        return mKeywordHistories==null?0:mKeywordHistories.size();
    }

    /**
     * Nothing is notified here; rows change once the caller notifies the adapter.
     */
    public void setData(List<SearchKeywordHistory> keywordHistories) {
        mKeywordHistories=keywordHistories;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout llDelete;
        RelativeLayout rlKeyword;
        TextView tvKeyword;
        SwipeLayout slOption;

        public ViewHolder(View itemView) {
            super(itemView);
            slOption =(SwipeLayout) itemView.findViewById(R.id.sl_option_layout);
            llDelete =(LinearLayout) itemView.findViewById(R.id.ll_delete);
            // PullOut makes the delete view slide in alongside the surface as the row is dragged.
            slOption.setShowMode(SwipeLayout.ShowMode.PullOut);
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Sends the row's adapter position; the receiver removes the item.
                        EventBus.postEvent("event_del_item_keyword", getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            rlKeyword =(RelativeLayout) itemView.findViewById(R.id.rl_keyword);
            tvKeyword=(TextView)itemView.findViewById(R.id.tv_keyword);
            rlKeyword.setOnClickListener(this);

            slOption.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Closes every other tracked row first, so only one row stays open. It then
                    // removes the keyword listener so that a tap on the open row is not taken as a
                    // keyword click.
                    cleanOptionOpenState(layout);
                    rlKeyword.setOnClickListener(null);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Restores the holder itself as the keyword listener once the row is fully
                    // closed.
                    rlKeyword.setOnClickListener(ViewHolder.this);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            // Registered here, once per holder, rather than on bind, so recycled holders are not
            // added again.
            mSwipeLayouts.add(slOption);
        }

        @Override
        public void onClick(View v) {
           try{
               // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no
               // longer bound to an item, and that value is passed on unchanged.
               if (mOnItemClickListener!=null)
                   mOnItemClickListener.onItemClick(v,getAdapterPosition());
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener=onItemClickListener;
    }

    /**
     * Closes each tracked SwipeLayout except the one passed in, compared by identity. The try
     * wraps the whole loop, so an exception from one close is printed and the remaining rows stay
     * as they are.
     */
    private void cleanOptionOpenState(SwipeLayout currentSl){
        try {
            for (SwipeLayout sl : mSwipeLayouts) {
                if (currentSl != sl)
                    sl.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
