/*
 * Shows the upper part of a ranking card for the top three entries: a medal image chosen by rank,
 * a highlight line for the current user's entry, a placeholder and an avatar loaded
 * asynchronously. setData binds the item, starts the image load through the shared ImageLoader and
 * re-registers the listener that keeps the highlight line as tall as the top layout. A finished
 * load for the URL still bound swaps the placeholder for the avatar and resizes it to the bitmap's
 * aspect ratio at the head layout's width. recycleView cancels a pending load, and tapping the
 * head layout hands the item to RankingUtils.dealClickAvatar.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankingItemRankTopView extends RelativeLayout {

	private static final String TAG = "RankingItemRankTopView";

	private Context mContext;
	private ImageView mUserIcon, mRankingIcon;
	private View mGoldenLine;
	private RankingIconTextView mIconTextView;
	private RelativeLayout mIconLayout, mRankTopLayout, mHeadClickLayout;
	private ImageView mDefaultImg;
	/**
	 * URL requested by the latest bind; load callbacks for any other URL are ignored so a reused
	 * row keeps only its newest image.
	 */
	private String mstrCurUrl;
	private RankingItemData mItemData;

	/**
	 * Medal drawables for ranks "1", "2" and "3" in that order; setData picks one by comparing the
	 * rank string.
	 */
	private int[] rankingIcons = { R.drawable.mine_ranking_waterfall_card_champion_and,
			R.drawable.mine_ranking_waterfall_card_second_and, R.drawable.mine_ranking_waterfall_card_third_and };

	public RankingItemRankTopView(Context context) {
		super(context);
		initView(context);
	}

	public RankingItemRankTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_item_rank_top, this, true);
		mGoldenLine = findViewById(R.id.ranking_stream_item_bg);
		mUserIcon = (ImageView) findViewById(R.id.ranking_recycle_img);
		mIconTextView = (RankingIconTextView) findViewById(R.id.ranking_icon_text_view);
		mRankingIcon = (ImageView) findViewById(R.id.ranking_stream_item_icon);

		mIconLayout = (RelativeLayout) findViewById(R.id.ranking_item_icon_layout);
		mRankTopLayout = (RelativeLayout) findViewById(R.id.ranking_item_top_layout);
		mHeadClickLayout = (RelativeLayout) findViewById(R.id.ranking_recycle_img_layout);
		mDefaultImg = (ImageView) findViewById(R.id.ranking_item_icon);
		mHeadClickLayout.setOnClickListener(mAvatarClickListener);
	}

	private void setGoldenLine(boolean isVisible) {
		if (isVisible) {
			mGoldenLine.setVisibility(View.VISIBLE);
		} else {
			mGoldenLine.setVisibility(View.GONE);
		}
	}

	/**
	 * A null item is ignored and the view keeps its previous content.
	 */
	public void setData(RankingItemData data, String strCurUid) {
		if (data != null) {
			mItemData = data;
			if ("1".equals(data.getRank())) {
				mRankingIcon.setBackgroundResource(rankingIcons[0]);
			} else if ("2".equals(data.getRank())) {
				mRankingIcon.setBackgroundResource(rankingIcons[1]);
			} else if ("3".equals(data.getRank())) {
				mRankingIcon.setBackgroundResource(rankingIcons[2]);
			}
			// Highlight only when the current uid is non-empty and equals the item's uid, so a
			// null or empty uid never highlights.
			if (!TextUtils.isEmpty(strCurUid) && strCurUid.equals(data.getUid())) {
				setGoldenLine(true);
			} else {
				setGoldenLine(false);
			}

			mIconTextView.setData(1, data);
			// The avatar stays hidden but keeps its space and the normal placeholder shows until
			// this item's image loads, so a reused row doesn't show the previous picture.
			mUserIcon.setVisibility(View.INVISIBLE);
			mIconLayout.setVisibility(View.VISIBLE);
			mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_norma_and);
			mDefaultImg.setVisibility(View.VISIBLE);

			this.mstrCurUrl = data.getUserIcon();
			// No URL means no load, so the normal placeholder stays.
			if (!TextUtils.isEmpty(mstrCurUrl)) {
				ImageLoader.getInstance().displayImage(mstrCurUrl, mUserIcon, ImageLoaderUtils.getCommonImageOption(),
						mListener);
			}
			adjustGoldLine();
		}
	}

	/**
	 * Matches the highlight line's height to the top layout. A single listener is kept and
	 * re-registered on each bind, so at most one is attached.
	 */
	private void adjustGoldLine() {
		ViewTreeObserver observer = mRankTopLayout.getViewTreeObserver();
		observer.removeGlobalOnLayoutListener(mGoldLineListener);
		observer.addOnGlobalLayoutListener(mGoldLineListener);
	}

	/**
	 * Copies the top layout's measured height into the highlight line and writes only on change,
	 * since setLayoutParams starts another layout pass that calls this listener again.
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener mGoldLineListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams

				) mGoldenLine.getLayoutParams();
				if (params.height != mRankTopLayout

				.getMeasuredHeight()) {
					params.height = mRankTopLayout

					.getMeasuredHeight();
					mGoldenLine.setLayoutParams(params);
				}
			}
		};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private ImageLoadingListener mListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// A failed load for the current URL shows the error placeholder while the avatar stays
			// invisible.
			if (imageUri.equals(mstrCurUrl)) {
				mDefaultImg.setVisibility(VISIBLE);
				mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_error_and);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (imageUri.equals(mstrCurUrl)) {
				mUserIcon.setVisibility(VISIBLE);
				mIconLayout.setVisibility(GONE);
				// Height over width of the bitmap; e.g. 450 high by 300 wide gives 1.5, so a 320
				// px wide head layout makes the avatar 480 px tall.
				float juli = (float) (loadedImage.getHeight() * 1.0 / loadedImage.getWidth());
				adjustViewLp(juli);
				((RankingAutoSizeImageView) mUserIcon).setTopRoundRecBmp(loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		public void onLoadingProgress(long total, long current) {
		}
	};

	/**
	 * Sizes the avatar to the head layout's width and width times fRate height. When the width is
	 * still 0 or the height is not positive, a one-shot global layout listener waits for a
	 * positive width, applies the same sizing and removes itself.
	 */
	private void adjustViewLp(final float fRate) {
		RelativeLayout.LayoutParams lp = (LayoutParams) mUserIcon.getLayoutParams();
		lp.width = mHeadClickLayout.getWidth();
		lp.height = (int) (lp.width * fRate);
		if (lp.width > 0 && lp.height > 0) {
			mUserIcon.setLayoutParams(lp);
			// Both parents re-lay out so the new height reaches the enclosing row.
			mUserIcon.getParent().requestLayout();
			getParent().requestLayout();
		} else {
			mHeadClickLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					int iWidth = mHeadClickLayout.getWidth();
					if (iWidth > 0) {
						// Removed first so each deferred resize runs once.
						mHeadClickLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						RelativeLayout.LayoutParams lp = (LayoutParams) mUserIcon.getLayoutParams();
						lp.width = iWidth;
						lp.height = (int) (lp.width * fRate);
						mUserIcon.setLayoutParams(lp);
						mUserIcon.getParent().requestLayout();
						getParent().requestLayout();
					}
				}
			});
		}
	}

	/**
	 * Cancels a pending avatar load so its callback no longer reaches this row;
	 * RankingItemRankView.recycleView forwards here.
	 */
	public void recycleView() {
		ImageLoader.getInstance().cancelDisplayTask(mUserIcon);
	}
	
	/**点击头像事件处理*/
	View.OnClickListener mAvatarClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Uses the item from the latest non-null setData.
			RankingUtils.dealClickAvatar(mContext,mItemData);
		}
	};
}
