/*
 * Builds one list row for an entry outside the top three by stacking a RankingItemNormalTopView
 * over a RankingItemButtomView from one inflated layout. setData passes the same item and current
 * uid to both parts, and a tap anywhere on the row goes to the item's click target through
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

public class RankingItemView extends LinearLayout {

	private Context mContext;
	private RankingItemNormalTopView mNormalTopView;
	private RankingItemButtomView mButtomView;
	private RankingItemData mItemData;

	public RankingItemView(Context context) {
		super(context);
		initView(context);
	}

	public RankingItemView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_recyclerview_item_normal, this, true);
		mNormalTopView = (RankingItemNormalTopView) findViewById(R.id.ranking_item_normal_top_view);
		mButtomView = (RankingItemButtomView) findViewById(R.id.ranking_item_bottom_view);
		this.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * A null item is ignored, so the row and mItemData keep the previous item.
	 */
	public void setData(RankingItemData data, String strCurUid) {
		if (data != null) {
			mItemData = data;
			mNormalTopView.setData(data, strCurUid);
			mButtomView.setData(data, strCurUid);
		}
	}

	/**
	 * Only the top part loads an image, so only it has a task to cancel.
	 */
	public void recycleView() {
		mNormalTopView.recycleView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Before the first non-null setData there is no item and a tap does nothing; the param
			// carries uid, rank and the fixed string "card".
			if(mItemData != null){
				GoPageParam param = new GoPageParam(mItemData.getUid(), mItemData.getRank(),"card");
				RankingUtils.commonGoPage(mContext,mItemData.getClickCmp(), param);
			}
		}
	};
}
