/*
 * Shows a row of tag icons loaded from URLs, keeping the icons visible only while their total
 * width stays under a maximum. setData reuses or creates one ImageView per URL and starts the
 * image loads. mLoadingListener shows each loaded icon and adds its width to a running total. When
 * an icon would overflow, it hides this whole row and passes the full URL list to the callback.
 * setMaxWidth should come before setData; with a width of 0, the first loaded icon already
 * overflows.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.userInterface.IRankUTICallBack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class RankingUserTagIconView extends LinearLayout implements IRankUTICallBack {
	
	/**
	 * ImageViews are kept across setData calls and only grow in number, so the row is not rebuilt
	 * each time.
	 */
	private List<ImageView> mlistImageView = new ArrayList<>();
	private List<String> mListUrls;
 	private int miMaxWidth;
 	/**
 	 * URLs not yet handled by the listener; each completed load removes one matching entry, so
 	 * each icon is measured at most once per setData.
 	 */
 	private List<String> mToShowList = new ArrayList<>();
 	private int miCurIconTotalWidth = 0;
 	private IRankUTICallBack mCallBack;
 	private Context mContext;
 	
	public RankingUserTagIconView(Context context) {
		super(context);
		initView(context);
	}
	
	public RankingUserTagIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RankingUserTagIconView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initView(context);
	}
		
	private void initView(Context context){
		mContext = context;
	}
	
	public void setMaxWidth(int iMaxWidth){
		miMaxWidth = iMaxWidth;
	}
	
	/**
	 * Hides the icons and drops their images without removing the views, so setData can reuse
	 * them.
	 */
	public void clearTags(){
		for (ImageView iv : mlistImageView) {
			iv.setImageDrawable(null);
			iv.setVisibility(View.GONE);
		}
	}
	
	public void setData(List<String> listUrls, IRankUTICallBack callBack){
		clearTags();
		mToShowList.clear();
		mListUrls = listUrls;
		mCallBack = callBack;
		miCurIconTotalWidth = 0;
		if(listUrls != null && !listUrls.isEmpty()){
			mToShowList.addAll(mListUrls);
			int iSize = mListUrls.size();
			for (int index = 0; index < iSize; index++) {
				ImageView iv;
				if(mlistImageView.size() > index)
					iv = mlistImageView.get(index);
				else{
					iv = new ImageView(mContext);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, (int)mContext.getResources().getDimension(R.dimen.ranking_dimen_dip3), 0);
					iv.setLayoutParams(lp);				
					mlistImageView.add(iv);
					addView(iv);
				}
				
				// Loading runs asynchronously; sizing and visibility are decided later in
				// mLoadingListener.
				ImageLoader.getInstance().displayImage(mListUrls.get(index), iv, ImageLoaderUtils.getCommonImageOption(), mLoadingListener);
			}
		}
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private ImageLoadingListener mLoadingListener = new ImageLoadingListener() {
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {	}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {  }
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if(mListUrls != null){
				// Loads for URLs already handled, or with no bitmap, are ignored.
				if(mToShowList.contains(imageUri) && loadedImage != null){
					mToShowList.remove(imageUri);
					// treat tag icons as xhdpi bitmaps
					loadedImage.setDensity(320);
					// The drawable's intrinsic width is scaled from density 320 to the screen
					// density, and that width drives the fit check below.
					BitmapDrawable bd = new BitmapDrawable(view.getResources(), loadedImage);				
					((ImageView)view).setImageDrawable(bd);
									
					// With a max of 200 and a 6-pixel margin, a 48-wide icon on a total of 0 is
					// shown and the total becomes 54. A total of 180 plus 48 is not under 200, so
					// that icon overflows.
					if(miCurIconTotalWidth + bd.getIntrinsicWidth() < miMaxWidth){
						view.setVisibility(View.VISIBLE);
						miCurIconTotalWidth += bd.getIntrinsicWidth() + (int) mContext.getResources().getDimension(R.dimen.ranking_dimen_dip3) ;
					}
					else{
						// Without a callback the overflowing icon is simply not made visible here,
						// and the row stays shown.
						if(mCallBack != null){
							RankingUserTagIconView.this.setVisibility(View.GONE);
							mCallBack.showAllTag(mListUrls);
						}
						
					}
				}
			}
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {  }

		public void onLoadingProgress(long total, long current) {
		}
	};

	@Override
	public void showAllTag(List<String> listTags) {
		if(listTags != null && !listTags.isEmpty()){
			this.setVisibility(View.VISIBLE);
			setData(listTags, null);
		}
	}
}
