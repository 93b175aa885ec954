/*
 * Shows past search keywords in a RecyclerView, each row a SwipeLayout that pulls out a delete
 * action. Tapping a keyword passes its adapter position to the registered listener, and tapping
 * delete posts the position as a bus event. Each holder adds its SwipeLayout to a shared list when
 * it is created, and a row that opens closes all the others in that list. While a row is open its
 * keyword tap is detached, and the tap is restored when the row closes.
 */
package com.nd.hy.android.elearning.mystudy.view.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchHistoryAdapter extends RecyclerView.Adapter<KeywordSearchHistoryAdapter.ViewHolder> {
    /**
     * 关键词历史记录
     */
    private List<SearchKeywordHistory> mKeywordHistories;
    private SimpleListView.OnItemClickListener mOnItemClickListener;

    /**
     * Grows by one for each holder created and is never pruned here, so it keeps every SwipeLayout
     * this adapter has made, whether on screen or recycled.
     */
    private List<SwipeLayout> mSwipeLayouts = new ArrayList<>();

    public KeywordSearchHistoryAdapter(List<SearchKeywordHistory> keywordHistories) {
        mKeywordHistories = keywordHistories;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_mystudy_item_search_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(KeywordSearchHistoryAdapter.ViewHolder holder, int position) {
        // Only the keyword text is bound; the swipe state of a recycled row is not reset here.
        SearchKeywordHistory keywordHistory = mKeywordHistories.get(position);
        holder.tvKeyword.setText(keywordHistory.getKeyword());
    }

    @Override
    public int getItemCount() {
        return mKeywordHistories == null ? 0 : mKeywordHistories.size();
    }

    /**
     * 更新数据
     */
    public void setData(List<SearchKeywordHistory> keywordHistories) {
        // The caller's list is kept by reference, not copied, and no change notification is sent
        // here; a null list makes getItemCount return 0.
        mKeywordHistories = keywordHistories;
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 去掉其他SwipeLayout的展开状态
     */
    private void cleanOptionOpenState(SwipeLayout current) {
        try {
            for (SwipeLayout swipeLayout : mSwipeLayouts) {
                if (current != swipeLayout) {
                    swipeLayout.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SwipeLayout slOption;   //可滑动的搜索项布局
        LinearLayout llDelete;  //可滑动布局中的删除布局

        RelativeLayout rlKeyword;
        TextView tvKeyword;

        public ViewHolder(View itemView) {
            super(itemView);

            slOption = (SwipeLayout) itemView.findViewById(R.id.sl_option_layout);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);

            // PullOut mode moves the delete layout in alongside the surface as the row is swiped.
            slOption.setShowMode(SwipeLayout.ShowMode.PullOut);

            llDelete.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    try {
                        // The deleted index is the row's adapter position; the event's receiver
                        // removes the item.
                        EventBus.postEvent("event_del_item_keyword", getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            rlKeyword = (RelativeLayout) itemView.findViewById(R.id.rl_keyword);
            tvKeyword = (TextView) itemView.findViewById(R.id.tv_keyword);

            rlKeyword.setOnClickListener(this);

            //滑动监听
            slOption.addSwipeListener(new SwipeLayout.SwipeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    //当打开了其中一个滑动缩露项时，其它滑动缩露项都应该关闭。
                    cleanOptionOpenState(layout);
                    // Detaching the click stops a tap on the open row's keyword from reaching the
                    // item listener while the delete action is showing.
                    rlKeyword.setOnClickListener(null);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // Puts this holder back as the keyword listener, the same registration the
                    // constructor made.
                    rlKeyword.setOnClickListener(ViewHolder.this);
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });

            // Registered once at creation, so cleanOptionOpenState can also close rows that are
            // currently off screen.
            mSwipeLayouts.add(slOption);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                if (mOnItemClickListener != null) {
                    // The reported position is the row's adapter position.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
