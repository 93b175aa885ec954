/*
 * A vertical list row for one ranked entry: the constructors inflate a layout and cache its child
 * views, and setData later fills them from a RankingItemData. setCurUid must be called before
 * setData, because the row compares the current uid only inside setData. A matching row gets the
 * highlighted card, a gold name and no bottom line. One shared click listener sends taps on the
 * rank text to RankingUtils.dealClickAvatar and other taps on the row to
 * RankingUtils.commonGoPage, both reading the data last passed to setData.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.GoPageParam;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.imapp.fix.Hack;

public class RankOrgListNormalItemView extends LinearLayout{
	private Context mContext;
	private RankingItemData mData;
	/**
	 * Starts as "" and setCurUid turns null into "", so the equals call in setData always has a
	 * non-null receiver.
	 */
	private String mstrCurUid = "";
	
	private TextView mRank;
	private RankingIconTextView mIconTextView;
	private TextView mName;
	private LinearLayout rootLayout;
	private View mTopBlankView;
	private View mBottomLine;
	private RankingHonorView mHonorView;
	public RankOrgListNormalItemView(Context context) {
		super(context);
		this.initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public RankOrgListNormalItemView(Context context, AttributeSet attr){
		super(context,attr);
		this.initView(context);
	}
	
	private void initView(Context context){
		this.mContext = context;
		// Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
		// so findViewById on this finds them.
		LayoutInflater.from(this.mContext).inflate(R.layout.ranking_org_list_normal_item_view, this, true);
		
		this.mRank = (TextView)this.findViewById(R.id.ranking_org_rank);
		this.mIconTextView = (RankingIconTextView)this.findViewById(R.id.ranking_org_icon_view);
		this.mName = (TextView)this.findViewById(R.id.ranking_org_name);
		this.rootLayout = (LinearLayout)findViewById(R.id.ranking_org_root);
		this.mTopBlankView = this.findViewById(R.id.ranking_top_divide);
		this.mBottomLine = findViewById(R.id.ranking_org_bottom_line);
		this.mHonorView = (RankingHonorView)findViewById(R.id.ranking_honor_view);
		this.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		
		//设置点击事件
		this.mRank.setOnClickListener(this.mOnClickListener);
		// The listener field is initialized right after super() returns, before initView runs, so
		// a non-null listener is attached here.
		this.setOnClickListener(this.mOnClickListener);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
	}
	
	/**
	 * Only position 0 shows the top blank divider. data and its rank must be non-null, since both
	 * are dereferenced below.
	 */
	public void setData(int iPos, RankingItemData data, boolean bShowBelowLine){
		this.mData = data;
		if(iPos == 0){
			this.mTopBlankView.setVisibility(View.VISIBLE);
		}
		else{
			this.mTopBlankView.setVisibility(View.GONE);
		}
		
		//set rank text
		this.mRank.setText(this.mData.getRank());
		// Ranks of three or more characters, such as "100", get the smaller 18dip size so they
		// fit. Dividing the pixel size by density turns it back into a unit value for
		// setTextSize(float): 36 px at density 2 gives 18.
		if(this.mData.getRank().length() >= 3){
			this.mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_dimen_dip18) / this.getDesity());
		}
		else{
			this.mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_dimen_dip22) / this.getDesity());
		}		
		
		//set user info
		this.mName.setText(this.mData.getNickName());
		this.mIconTextView.setData(0, data);		
		
		// Highlighting is decided only here, so a later setCurUid has no effect until setData runs
		// again.
		if(this.mstrCurUid.equals(this.mData.getUid())){
			this.rootLayout.setBackgroundResource(R.drawable.ranking_org_card_me_background);
			this.mName.setTextColor(this.getResources().getColor(R.color.ranking_me_gold_font));
			this.mBottomLine.setVisibility(View.GONE);
		}
		else{
			this.rootLayout.setBackgroundResource(R.drawable.ranking_org_card_background);
			this.mName.setTextColor(this.getResources().getColor(R.color.ranking_item_name_color));				
			this.mBottomLine.setVisibility(View.VISIBLE);
		}
		
		// The honor view is shown only when the honor array is non-null and non-empty, and hidden
		// otherwise so a reused row drops old honors.
		if(data.getRankingHonorses() != null && data.getRankingHonorses().length > 0){
			this.mHonorView.setVisibility(View.VISIBLE);
			this.mHonorView.setDataAndType(data, 18);
		}
		else{
			this.mHonorView.setVisibility(View.GONE);
		}
	}
	
	private float getDesity(){
		return this.getResources().getDisplayMetrics().density;
	}
	
	public void setCurUid(String strCurUid){
		this.mstrCurUid = strCurUid;
		if(this.mstrCurUid == null){
			this.mstrCurUid = "";
		}
	}
	
	OnClickListener mOnClickListener = new OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onClick(View v) {
			// The rank text has its own listener registration, so its id identifies it. Every
			// other click comes from the row itself.
			if(v.getId() == R.id.ranking_org_rank){
				RankingUtils.dealClickAvatar(mContext, mData);
			}
			else{
				GoPageParam param = new GoPageParam(mData.getUid(), mData.getRank(),
	    			"card");
				RankingUtils.commonGoPage(mContext, mData.getClickCmp(), param);
			}
		}
	};
}
