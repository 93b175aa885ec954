/*
 * Builds one row of an appraisal statistics list from an inflated layout. The constructor inflates
 * the row and caches its child views. setData then fills in the user name, the good count, the
 * improve count and their sum, loads the avatar by user id, and attaches an avatar click handler.
 * Callers add the view returned by getView() to their list.
 */
package com.nd.sdp.appraise.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.sdp.appraise.util.AppraiseImageLoader;
import com.nd.sdp.appraise.util.AppraiseLibUtils;
import com.nd.sdp.imapp.fix.Hack;

public class AppraiseStatisticalListItem {
	private Context mContext;
	private View mView;
	private ImageView mIvAvatar;
	private TextView mTvName;
	private TextView mTvGoodNum;
	private TextView mTvImproveNum;
	private TextView mTvTotalNum;
	/**
	 * Holds the last entity passed to setData. It is set even when that entity is null.
	 */
	private AppraiseAmountEntity mDailyAppraiseNum;
	public AppraiseStatisticalListItem(Context context) {
		mContext = context;
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initView(){
		// With a null root, LayoutInflater ignores attachToRoot and returns the inflated row
		// itself, which becomes mView.
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.appraise_item_appraise_statistical, null, true);
		mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
		mTvName = (TextView) findViewById(R.id.tvName);
		mTvGoodNum = (TextView) findViewById(R.id.tvGoodNum);
		mTvImproveNum = (TextView) findViewById(R.id.tvImproveNum);
		mTvTotalNum = (TextView) findViewById(R.id.tvTotalNum);
	}

	public View getView() {
		return mView;
	}


	/**
	 * Works only after initView has assigned mView. Every lookup searches inside the inflated row.
	 */
	private View findViewById(int id){
		return mView.findViewById(id);
	}

	public void setData(AppraiseAmountEntity appraiseAmountEntity){
		mDailyAppraiseNum = appraiseAmountEntity;
		// A null entity leaves every view showing the text from the previous call.
		if(mDailyAppraiseNum!=null) {
			mTvName.setText(appraiseAmountEntity.getmUserName());
			mTvGoodNum.setText(initNum(appraiseAmountEntity.getmGoodAmount()));
			mTvImproveNum.setText(initNum(appraiseAmountEntity.getmBadAmount()));
			// The total is the raw sum capped on its own, so good 6000 plus bad 5000 shows "9999+"
			// even though each part fits.
			mTvTotalNum.setText(initNum(appraiseAmountEntity.getmBadAmount() + appraiseAmountEntity.getmGoodAmount()));
			AppraiseImageLoader.displayAvatar(mContext, mIvAvatar, appraiseAmountEntity.getmUserId());
			setEvent();
		}
	}


	/**
	 * Caps the display at four digits: 12000 gives "9999+" and 42 gives "42".
	 */
	private String initNum(int num){
		return num>9999?"9999+":(num+"");
	}

	/**
	 * Each setData call replaces the previous avatar listener rather than adding another one.
	 */
	private void setEvent(){
		//设置头像监听事件
		mIvAvatar.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// The toast appears only when both AppraiseLibUtils checks return true; otherwise
				// the tap does nothing.
				if(AppraiseLibUtils.isFastClick()&&AppraiseLibUtils.isErrorClickDuration()){
					Toast.makeText(mContext, R.string.appraise_error_click_duration, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

}
