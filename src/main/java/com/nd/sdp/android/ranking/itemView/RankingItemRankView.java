/*
 * Builds one list row for a top-three entry by stacking a RankingItemRankTopView over a
 * RankingItemButtomView from one inflated layout. setData hands the same item and current uid to
 * both parts, and a tap anywhere on the row goes to the item's click target through
 * RankingUtils.commonGoPage. recycleView forwards only to the top part, which holds the
 * asynchronous image load.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.GoPageParam;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;

public class RankingItemRankView extends LinearLayout {

	private Context mContext;
	private RankingItemRankTopView mRankTopView;
	private RankingItemButtomView mBottomView;
	private RankingItemData mItemData;

	public RankingItemRankView(Context context) {
		super(context);
		initView(context);
	}

	public RankingItemRankView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_recyclerview_item_special, this, true);
		mRankTopView = (RankingItemRankTopView) findViewById(R.id.ranking_item_rank_top_view);
		mBottomView = (RankingItemButtomView) findViewById(R.id.ranking_item_bottom_view);
		this.setOnClickListener(mOnClickListener);
	}

	/**
	 * A null item is ignored, leaving both parts and mItemData on the previous item.
	 */
	public void setData(RankingItemData data, String strCurUid) {
		if (data != null) {
			mItemData = data;
			mRankTopView.setData(data, strCurUid);
			mBottomView.setData(data, strCurUid);
		}
	}

	public void recycleView() {
		mRankTopView.recycleView();
	}
	OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Before the first non-null setData there is no item, so a tap does nothing; the param
			// carries the uid, the rank and the fixed string "card".
			if(mItemData != null){
				GoPageParam param = new GoPageParam(mItemData.getUid(), mItemData.getRank(),"card");
				RankingUtils.commonGoPage(mContext,mItemData.getClickCmp(), param);
			}
		}
	};
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
