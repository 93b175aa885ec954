/*
 * Lists LearningUnit cards. Creating, binding and typing each card row is handed to LearningCard,
 * and when paging is on one footer row is added after the cards. The footer shows one of four load
 * states set through setBottomState, and tapping it calls the listener's onBottomLoadMoreClick.
 * getStudyMineStatus turns an EleStudyListItem's exam fields into a status string and is not used
 * by the binding path.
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
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class EleStudyMineCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private List<LearningUnit> dataList;
	private EleStudyMineOnClickListener click;
    /**
     * Only VIEW_TYPE_LOAD_MORE is checked in this class. Every other view type is passed to
     * LearningCard.
     */
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    // 0 loading, 1 failed, 2 no more data, 3 hidden
    private int mBottomState = 3;
    /**
     * Paging is off by default, so no footer row exists until setCanPage(true) is called.
     */
    private boolean isCanPage = false;

	public EleStudyMineCompleteAdapter(Context mContext, List<LearningUnit> dataList, EleStudyMineOnClickListener click) {
		this.mContext = mContext;
		this.dataList = dataList;
		this.click = click;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	/**
	 * Adds or removes the footer from getItemCount without notifying, so the caller must refresh
	 * the list.
	 */
	public void setCanPage(boolean isCanPage) {
		this.isCanPage = isCanPage;
	}


	/**
	 * Copies the units into a new list, so later changes to the caller's list are not seen here;
	 * null data throws.
	 */
	public void setData(List<LearningUnit> data) {
		this.dataList = new ArrayList<LearningUnit>(data);
	}

    /**
     * Redraws only on a real state change, and only the last position. With 10 units and paging
     * on, the count is 11 and position 10, the footer, is rebound. With paging off, the last card
     * is rebound instead.
     */
    public void setBottomState(int state) {
        if (mBottomState != state) {
            mBottomState = state;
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
                holder = new BottomLoadMoreHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
            default:
            	// Any type other than the footer type is built by LearningCard from the type it
            	// reported.
            	holder = LearningCard.createViewHolder(parent, viewType);
        }	
        return holder;

	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Switches on the holder's stored type rather than recomputing it from position.
		int viewType = holder.getItemViewType();
		switch (viewType) {
			case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder  loadMoreHolder = (BottomLoadMoreHolder) holder;
                loadMoreHolder.bindView(mBottomState);
                break;
			default:
				LearningCard.bindViewHolder(getItem(position),holder);
				break;
		}
	}


    protected LearningUnit getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

	@Override
	public int getItemCount() {
		// With paging on, the count is one more than the number of units, for example 5 units give
		// 6 rows.
		return isCanPage ? dataList.size() + 1 : dataList.size();
	}
	

	@Override
	public int getItemViewType(int position) {
        // Only position dataList.size() can be the footer, and it exists only when paging adds
        // that extra row.
        return (position == dataList.size()) ? VIEW_TYPE_LOAD_MORE : LearningCard.getViewTypeByUnit(getItem(position));
	}
	
	/**
	 * A null or zero exam count means completed. Otherwise an exam result of 1 means pass, and
	 * anything else, null included, means fail. For example, count 2 with result 0 gives the fail
	 * string.
	 */
	public String getStudyMineStatus(EleStudyListItem item) {
		String  status;
		if (null == item.getExamCount() || 0 == item.getExamCount().intValue()) {
			status = mContext.getString(R.string.ele_mystudy_mine_status_completed);
		}else {
			if (null == item.getExamResult() || item.getExamResult().intValue() != 1) {
				status = mContext.getString(R.string.ele_mystudy_mine_status_fail);
			}else {
				status = mContext.getString(R.string.ele_mystudy_mine_status_pass);
			}
		}
		return status;
	}


    /**
     * 底部更多
     */
    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout mBottomView;
        ProgressBar progressBar;
        TextView stateTv;

        /**
         * The footer's click listener is attached once per holder, and every tap asks the listener
         * to load more.
         */
        public BottomLoadMoreHolder(View view) {
            super(view);
	        mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            mBottomView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                	click.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Case 1 does not change stateTv's visibility, so it keeps what the last bind set. Any
         * state outside 0 to 3 leaves the footer unchanged.
         */
        public void bindView(int bottomState) {
            switch (bottomState) {
  
                case 1:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 0:
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 2:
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
