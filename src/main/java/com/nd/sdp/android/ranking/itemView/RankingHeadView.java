/*
 * Builds the current user's header row for a ranking list from an inflated layout and fills it in
 * setData from a RankingUserInfo. setData sets up the reward button, places the description block
 * according to the list type (type 0 shows and loads the avatar, any other type hides it), colours
 * the rank text by its float value, and attaches one shared click listener to the header, the
 * reward button and, under a switch, the avatar. That listener routes each click by the clicked
 * view either to the callback from setCallBack or to the personal-page event. A flag set by the
 * image listener lets later setData calls skip reloading an avatar that has already loaded.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.RankingUserInfo;
import com.nd.sdp.android.ranking.userInterface.IRankHeadClickCallBack;
import com.nd.sdp.android.ranking.util.DisplayUtil;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 排行榜头部
 */
public class RankingHeadView extends RelativeLayout {
	private ImageView mHeadIcon;
	private TextView mRank;
	private TextView mOffsetNum;
	private TextView mDesc;
	
	private TextView mTvMyRank;
	private LinearLayout mllRankDesc;
	
	private View mDivide;
	private ImageView mChangeIcon;
	
	private Button mReward;
	private IRankHeadClickCallBack mCallBack;
	
	/**
	 * Context from the constructor, used for dp conversion and for firing the personal-page event.
	 */
	private Context mContext;
	/**标志当前的用户的头像是否加载成功了*/
	private boolean mbLoadPortraitSuccess = false;
	
	public RankingHeadView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	/**
	 * Shared by the header itself, the reward button and the avatar; the header is matched by
	 * type, the other two by id. Both callback branches do nothing while mCallBack is null.
	 */
	private OnClickListener myClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v instanceof RankingHeadView && mCallBack != null) {
				mCallBack.onClickHead();
			} 
			else if(v.getId() == R.id.ranking_item_mine_reward && mCallBack != null){
				mCallBack.onClickReward();
			}
			else if (v.getId() == R.id.ranking_mine_item_icon)
			{
				// 跳转到个人主页
				MapScriptable param = new MapScriptable();
				// The uid comes from RankingConstants, not from the RankingUserInfo passed to
				// setData.
				param.put("uid", RankingConstants.getUserId());
				RankingUtils.triggerGoPersonalPageEvent(mContext, param);
			}
		}
	};

	/**
	 * Records whether the last avatar load succeeded, and setData reads it to decide whether to
	 * reload. Started, cancelled and progress events leave the flag as it was.
	 */
	private ImageLoadingListener mLoadPortraitListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			mbLoadPortraitSuccess = false;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			mbLoadPortraitSuccess = true;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

		public void onLoadingProgress(long totalSize, long downloadSize) {

		}
	};
	
	public RankingHeadView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Inflates with this as root and attachToRoot true, so the views become children of this
	 * layout and findViewById finds them; both constructors call it before any setter can run.
	 */
	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.ranking_item_head, this,
				true);

		mHeadIcon = (ImageView) findViewById(R.id.ranking_mine_item_icon);
		mRank = (TextView) findViewById(R.id.ranking_item_mine_rank);
		mDesc = (TextView) findViewById(R.id.ranking_item_mine_desc);
		mReward = (Button) findViewById(R.id.ranking_item_mine_reward);
		mTvMyRank = (TextView) findViewById(R.id.ranking_head_my_rank);
		mllRankDesc = (LinearLayout) findViewById(R.id.ranking_ll_rank_desc);
		
		mDivide = findViewById(R.id.ranking_offset_divide);
		mChangeIcon = (ImageView) findViewById(R.id.ranking_head_change_icon);
		mOffsetNum = (TextView) findViewById(R.id.ranking_offset_num);
	}

	public void setCallBack(IRankHeadClickCallBack callBack) {
		this.mCallBack = callBack;
	}
	
	/**
	 * isReward false hides the button. Status 0 shows the claim drawable and attaches the click
	 * listener; any other status shows the completed drawable.
	 */
	public void setRetrieveBtn(boolean isReward,int iRewardStatus){
		if (isReward){
			mReward.setVisibility(View.VISIBLE);//领取奖励按钮
			if (iRewardStatus == 0){//可以领取，按钮可以点击
				mReward.setOnClickListener(myClickListener);
				mReward.setBackgroundResource(R.drawable.ranking_btn_retrieve_reward);					
			}
			else{
				mReward.setClickable(false);//不可以点击
				mReward.setBackgroundResource(R.drawable.mine_ranking_list_personal_receive_complete);
			}
			
		}
		else{
			mReward.setVisibility(View.GONE);
		}			
	}	

	/**
	 * A null userInfo leaves the view unchanged. bClear forces an avatar reload even after an
	 * earlier successful load.
	 */
	public void setData(RankingUserInfo userInfo, int type, boolean bClear) {
		if (userInfo == null)
			return;
		
		setRetrieveBtn(userInfo.isReward(), userInfo.getRewardStatus());//奖励领取
		
		if (type == 0) {
			//经典类型的榜单
			mHeadIcon.setVisibility(View.VISIBLE);
			// Type 0 keeps 14dp side margins next to the visible avatar; other types use 22dp.
			RelativeLayout.LayoutParams params = 
					(RelativeLayout.LayoutParams) mllRankDesc.getLayoutParams();
			params.leftMargin = DisplayUtil.dip2px(mContext, 14);
			params.rightMargin = DisplayUtil.dip2px(mContext, 14);
			mllRankDesc.setLayoutParams(params);
			
			//加载头像
			if (bClear || !mbLoadPortraitSuccess)
			{
				// Reached when a clear is requested or no load has succeeded yet; for example the
				// first call after construction loads, because the flag starts false.
				RankingUtils.displayCurUserAvatar(mHeadIcon, mLoadPortraitListener);
			}		
		} else {
			mHeadIcon.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mllRankDesc.getLayoutParams();
			// Without an avatar, the description is aligned left when a reward button is shown and
			// centred otherwise.
			if(userInfo.isReward())
			{
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			else
			{
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);	
			}
			lp.leftMargin = DisplayUtil.dip2px(mContext, 22);
			lp.rightMargin = DisplayUtil.dip2px(mContext, 22);
			mllRankDesc.setLayoutParams(lp);
		}
	
		mRank.setText(userInfo.getRank());
		//设置rank的颜色
		if(userInfo.isRank()){
			if(userInfo.isFloat()){
				setRankOffsetVisible(true);
				int floatRank = userInfo.getFloatRank();			
				// For example, floatRank 3 shows the rise icon and the text "3"; 0 shows the flat
				// icon with a 10dp bottom margin and hides the number; -2 shows the decline icon
				// and also hides the number.
				if(floatRank > 0){//排名上升
					mChangeIcon.setBackgroundResource(R.drawable.mine_ranking_list_personal_place_rise);
					mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_increase));
					mOffsetNum.setVisibility(View.VISIBLE);
					mOffsetNum.setText(""+userInfo.getFloatRank());
				}
				else if(floatRank == 0){//排名不变
					mChangeIcon.setBackgroundResource(R.drawable.mine_ranking_list_personal_place_flat);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mChangeIcon.getLayoutParams();
					params.bottomMargin = DisplayUtil.dip2px(mContext, 10);
					mChangeIcon.setLayoutParams(params);
					mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_stay));
					mOffsetNum.setVisibility(View.GONE);
				}
				else if(floatRank < 0 ){//排名下降
					mChangeIcon.setBackgroundResource(R.drawable.mine_ranking_list_personal_place_decline);
					mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_decrease));
					mOffsetNum.setVisibility(View.GONE);
				}
			}
			else{
				setRankOffsetVisible(false);//不变化
				mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_default));
			}
			
			//动态设置标题处的字体大小
			mRank.setTextSize(this.getResources().getDimension(R.dimen.ranking_my_rank_size)
					/ mContext.getResources().getDisplayMetrics().density);
		}
		else{
			mRank.setTextColor(getResources().getColor(R.color.ranking_my_rank_default));
			//动态设置标题处的字体大小
			mRank.setTextSize(this.getResources().getDimension(R.dimen.ranking_dimen_dip22)
					/ mContext.getResources().getDisplayMetrics().density);
			setRankOffsetVisible(false);
		}
		
		// An empty title falls back to the localized "my rank" string; otherwise a colon is
		// appended, so "Points" becomes "Points:".
		mTvMyRank.setText(TextUtils.isEmpty(userInfo.getTitle()) ? getResources().getString(R.string.module_ranking_my_rank) : userInfo.getTitle()+":");
		mDesc.setText(userInfo.getDesc());
		
		// A click on the whole header reaches the first branch of myClickListener.
		setOnClickListener(myClickListener);
		
		//右侧详情型跳转个人中心，由开关控制
		if (RankingConstants.RANKING_JUMP_PERSONAL)
		{
			// The avatar gets the listener only when the switch is on and the style type is 0; a
			// listener attached by an earlier call is not removed here.
			if (userInfo.getStyleType() == 0)
			{
				mHeadIcon.setOnClickListener(myClickListener);
			}
		}
	}

	/**
	 * The divider and change icon are toggled together; setData handles the offset number
	 * separately.
	 */
	private void setRankOffsetVisible(boolean visible){
		if(visible){
			mDivide.setVisibility(View.VISIBLE);
			mChangeIcon.setVisibility(View.VISIBLE);
		}
		else{
			mDivide.setVisibility(View.GONE);
			mChangeIcon.setVisibility(View.GONE);
		}
	}
}
