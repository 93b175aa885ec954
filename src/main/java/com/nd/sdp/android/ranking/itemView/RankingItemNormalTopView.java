/*
 * Shows the upper part of a ranking card for a general entry: a rank label whose text size shrinks
 * as the rank string grows, a highlight line shown only for the current user's entry, a
 * placeholder, and an avatar image loaded asynchronously. setData binds an item, resets the
 * placeholder, starts the image load through the shared ImageLoader and re-registers a layout
 * listener that keeps the highlight line as tall as the top layout. When the load finishes for the
 * URL still bound, the image view is resized to the bitmap's aspect ratio at the head layout's
 * width. recycleView cancels a pending load, and a tap on the head layout passes the bound item to
 * RankingUtils.dealClickAvatar.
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
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankingItemNormalTopView extends RelativeLayout {

	private static final String TAG = "RankingItemNormalTopView";
	private Context mContext;
	private ImageView mUserIcon;
	private View mGoldenLine;
	private TextView mRank;
	private RankingIconTextView mIconTextView;
	private RelativeLayout mIconLayout, mRankTopLayout, mHeadClickLayout;
	private ImageView mDefaultImg;
	/**
	 * Uid of the signed-in user as passed to setData; compared with each item's uid to choose the
	 * self highlight.
	 */
	private String mstrCurUid = "";
	/**
	 * URL requested by the latest bind; load callbacks for any other URL are ignored, so a row
	 * reused for another item only shows its newest image.
	 */
	private String mstrCurUrl;
	private RankingItemData mItemData;

	public RankingItemNormalTopView(Context context) {
		super(context);
		initView(context);
	}

	public RankingItemNormalTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		// The layout is attached to this view, so the findViewById calls below resolve inside it
		// and must run after inflation.
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_item_normal_top, this, true);

		mUserIcon = (ImageView) findViewById(R.id.ranking_recycle_img);
		mGoldenLine = findViewById(R.id.ranking_stream_item_bg);
		mRank = (TextView) findViewById(R.id.ranking_rank);
		mIconTextView = (RankingIconTextView) findViewById(R.id.ranking_icon_text_view);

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
	 * Picks the label's text size from the rank string's length: three, four, five and six
	 * characters each get their own dimension, and any other length (one, two, or more than six)
	 * uses ranking_fontsize5. strRank must not be null because its length is read first.
	 */
	private void setRank(String strRank) {

		switch (strRank.length()) {
		case 3:
			// Pixel size divided by density gives the density-independent value that
			// setTextSize(float) takes; e.g. 48 px at density 3.0 gives 16.
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsize6) / getDesity());
			break;
		case 4:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsizex) / getDesity());
			break;
		case 5:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsizey) / getDesity());
			break;
		case 6:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsizez) / getDesity());
			break;
		default:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsize5) / getDesity());
			break;
		}

		mRank.setText(strRank);
	}

	/**
	 * A null item is ignored and the view keeps its previous content. Placeholder and rank are
	 * reset at once, while the avatar arrives later through mListener.
	 */
	public void setData(RankingItemData data, String strCurUid) {
		if (data != null) {
			mItemData = data;
			this.mstrCurUid = strCurUid;
			setSelfData(data);
			mIconTextView.setData(1, data);
			setRank(data.getRank());
			mRank.setText(data.getRank());

			// The avatar view is hidden but keeps its space until its own image arrives, so a
			// reused row never shows the previous item's picture; the placeholder stands in for
			// it.
			mUserIcon.setVisibility(View.INVISIBLE);
			mIconLayout.setVisibility(View.VISIBLE);
			mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_norma_and);
			mDefaultImg.setVisibility(View.VISIBLE);

			this.mstrCurUrl = data.getUserIcon();
			// With no URL no load starts, so the normal placeholder stays.
			if (!TextUtils.isEmpty(mstrCurUrl)) {
				ImageLoader.getInstance().displayImage(mstrCurUrl, mUserIcon, ImageLoaderUtils.getCommonImageOption(),
						mListener);
			}

			// Replaces the global layout listener from any earlier bind, so only one stays active.
			adjustGoldLine();
		}
	}

	private float getDesity() {
		return getResources().getDisplayMetrics().density;
	}

	/**
	 * The self entry gets the self rank background and a visible highlight line, every other entry
	 * the plain background and no line. mstrCurUid must be non-null here because equals is called
	 * on it.
	 */
	private void setSelfData(RankingItemData data) {
		if (mstrCurUid.equals(data.getUid())) {
			mRank.setBackgroundResource(R.drawable.ranking_stream_icon_bg_self);
			setGoldenLine(true);
		} else {
			mRank.setBackgroundResource(R.drawable.ranking_stream_icon_bg);
			setGoldenLine(false);
		}
	}

	/**
	 * Image loader callbacks; started, cancelled and progress do nothing.
	 */
	private ImageLoadingListener mListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// On failure for the current URL the placeholder switches to the error picture and the
			// avatar view stays invisible.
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
				// Height over width of the bitmap; e.g. 600 high by 300 wide gives 2.0, so a 360
				// px wide head layout makes the avatar 720 px tall.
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

	private void adjustGoldLine() {
		ViewTreeObserver observer = mRankTopLayout.getViewTreeObserver();
		observer.removeGlobalOnLayoutListener(mGoldLineListener);
		observer.addOnGlobalLayoutListener(mGoldLineListener);
	}

	/**
	 * Copies the top layout's measured height into the highlight line's layout params. Params are
	 * written only when the heights differ, because setLayoutParams starts another layout pass
	 * that calls this listener again.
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

	/**
	 * Sizes the avatar to the head layout's width and a height of width times fRate. If the head
	 * layout is not measured yet (width 0) or the height comes out non-positive, a one-shot global
	 * layout listener waits for a positive width, applies the same sizing and removes itself.
	 */
	private void adjustViewLp(final float fRate) {
		RelativeLayout.LayoutParams lp = (LayoutParams) mUserIcon.getLayoutParams();
		lp.width = mHeadClickLayout.getWidth();
		lp.height = (int) (lp.width * fRate);
		if (lp.width > 0 && lp.height > 0) {
			mUserIcon.setLayoutParams(lp);
			// Both the icon's parent and this view's parent are asked to lay out again so the new
			// height reaches the enclosing row.
			mUserIcon.getParent().requestLayout();
			getParent().requestLayout();
		} else {
			mHeadClickLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					int iWidth = mHeadClickLayout.getWidth();
					if (iWidth > 0) {
						// Removed before resizing so each deferred resize runs once.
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
	 * Cancels any load still pending for the avatar view so its callback no longer lands on this
	 * row; RankingItemView.recycleView forwards here.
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
