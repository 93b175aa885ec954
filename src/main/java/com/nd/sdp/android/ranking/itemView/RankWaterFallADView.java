/*
 * An ad card with a background image, a load-error image, a title and a
 * RankWaterFallADPortraitView podium. After inflation it posts a task that sets its height from
 * its measured width. setADData loads the background through Universal Image Loader and passes the
 * ad's users to the podium view. The image listener shows or hides the error image and switches
 * the title color on failure or success, but only while the mbDetached flag, set in
 * onDetachedFromWindow, is still false.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingADItemData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankWaterFallADView extends LinearLayout {
	
	/**
	 * Width-to-height ratio of the card content. The height is the content width divided by this
	 * value, so 690 px of width gives about 950 px of height.
	 */
	private final static float WITH_HEIGHT_RATE = 0.7263158f;
	
	private Context mContext;
	private ImageView mivBgn;
	private ImageView mivLoadBgnError;
	private TextView mtvADTitle;
	private RankWaterFallADPortraitView mViewADPortrait;
	
	/**
	 * Set once the view leaves the window, so late image callbacks stop touching its children.
	 */
	private boolean mbDetached = false;
	
	public RankWaterFallADView(Context context) {
		super(context);
		this.initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public RankWaterFallADView(Context context, AttributeSet attr){
		super(context, attr);
		this.initView(context);
	}
	
	private void initView(Context context){
		this.mContext = context;
		LayoutInflater.from(this.mContext).inflate(R.layout.ranking_water_fall_ad_view, this, true);
		
		this.mivBgn = (ImageView)findViewById(R.id.ranking_iv_ad_bgn);
		this.mivLoadBgnError = (ImageView)findViewById(R.id.ranking_iv_load_bgn_err);
		this.mivLoadBgnError.setVisibility(View.GONE);
		this.mtvADTitle = (TextView)findViewById(R.id.ranking_tv_ad_title);
		this.mViewADPortrait = (RankWaterFallADPortraitView)findViewById(R.id.ranking_ad_portrait_view);
		
		this.adjustHeight();
	}
	
	private void adjustHeight(){
		// Posting defers the work until after the view has been laid out, so getMeasuredWidth
		// returns a real width rather than 0.
		this.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// Subtracts 10dip from the measured width, divides by the ratio, and then adds
				// 9dip to the resulting height. If the view has no layout params yet, its height
				// is left unchanged.
				int iContentWidth = (int)(getMeasuredWidth() - getResources().getDimension(R.dimen.ranking_dimen_dip10));
				int iHeight = (int)(iContentWidth / RankWaterFallADView.WITH_HEIGHT_RATE);
				ViewGroup.LayoutParams lp =  RankWaterFallADView.this.getLayoutParams();
				if(lp != null){
					lp.height = (int)(iHeight + getResources().getDimension(R.dimen.ranking_dimen_dip9));
					RankWaterFallADView.this.setLayoutParams(lp);
				}
			}
		});
	}
	
	private ImageLoadingListener mImgLoadListener = new ImageLoadingListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {			
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// Failure shows the error image and switches the title to the failure color.
			if(!mbDetached){
				mivLoadBgnError.setVisibility(View.VISIBLE);				
				mtvADTitle.setTextColor(getResources().getColor(R.color.ranking_ad_title_color_fail));				
			}
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if(!mbDetached){
				mivLoadBgnError.setVisibility(View.GONE);
				mtvADTitle.setTextColor(getResources().getColor(R.color.ranking_ad_title_color_normal));				
			}
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {			
		}
		
		public void onLoadingProgress(long totalSize, long downloadSize) {			
		}
	};
	
	/**
	 * 设置广告数据
	 * @param itemData 广告数据
	 */
	public void setADData(RankingADItemData itemData){
		// A null itemData is ignored, and the view keeps whatever it showed before.
		if(itemData != null){
			// Hides the error image before each load, so an earlier failure's icon does not stay
			// on a card being reused.
			this.mivLoadBgnError.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(itemData.getBgnUrl(), 
					mivBgn, ImageLoaderUtils.getCommonImageOption(), this.mImgLoadListener);
			this.mtvADTitle.setText(itemData.getADTitle());
			this.mViewADPortrait.setPortraitData(itemData.getUserDatas());					
		}		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// The flag is set before the superclass handles detachment, so any later image callback
		// sees it.
		this.mbDetached = true;
		super.onDetachedFromWindow();
	}
}
