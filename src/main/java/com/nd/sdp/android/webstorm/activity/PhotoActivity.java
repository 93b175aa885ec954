/*
 * Shows a swipeable full-screen gallery of image URLs taken from an AlbumInfo extra, opening at
 * the page whose URL equals the album's current URL. onCreate calls initData first, which fills
 * mImageUrls and mCurrent. initComponent then builds the pager adapter and the shared
 * DisplayImageOptions that each page uses when Universal Image Loader draws into its PhotoView.
 * Tapping a photo closes the activity. Long-pressing asks whether to save it, and on confirm the
 * bitmap is taken from the memory cache or loaded again and inserted into the media store.
 */
package com.nd.sdp.android.webstorm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.webstorm.R;
import com.nd.sdp.android.webstorm.model.AlbumInfo;
import com.nd.sdp.android.webstorm.utils.ToastManager;
import com.nd.sdp.android.webstorm.widget.ViewPagerFiexed;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 显示全图
 */
public class PhotoActivity extends Activity {

	/**
	 * Null until initData finds an AlbumInfo; the adapter treats null as zero pages.
	 */
	private List<String> mImageUrls = null;
	private AlbumInfo mImageInfo;
	private ViewPagerFiexed mPager;
	private PhotoViewPagerAdapter mPagerAdapter;
	/**
	 * Index of the starting page; stays -1 when the current URL is empty or not in the list.
	 */
	private int mCurrent = -1;
	private final String TAG = "PhotoActivity";
	/**
	 * Built at the end of initComponent and read by instantiateItem for each page.
	 */
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		// initData must run first because initComponent hands mImageUrls and mCurrent to the
		// pager.
		initData();
		initComponent();

	}

	private void initData() {
		Intent data = getIntent();
		if (data != null) {
			// The extra is read under the key "image_pre_view" and cast to AlbumInfo.
			mImageInfo = (AlbumInfo) data.getExtras().get("image_pre_view");
			if (mImageInfo != null) {
				mImageUrls = mImageInfo.getUrls();
				String currenUrl = mImageInfo.getCurrent();
				// Without a current URL no start page is searched for, though mImageUrls is
				// already set.
				if (StringUtils.isEmpty(currenUrl)) {
					return;
				}
				if (mImageUrls != null && mImageUrls.size() > 0) {

					// Linear search that stops at the first match, so with duplicate URLs the
					// earliest index wins; e.g. a current URL equal to the third entry gives
					// mCurrent = 2.
					for (int i = 0; i < mImageUrls.size(); i++) {
						String item = mImageUrls.get(i);
						if (currenUrl.equals(item)) {
							mCurrent = i;
							break;
						}
					}

				}
			}
		}
	}

	private void initComponent() {
		mPager = (ViewPagerFiexed) findViewById(R.id.vp_photo_full);

		mPagerAdapter = new PhotoViewPagerAdapter(this,mImageUrls);
		mPager.setAdapter(mPagerAdapter);

		// Both -1 (not found) and 0 are skipped, leaving the pager on its default first page.
		if (mCurrent > 0) {
			mPager.setCurrentItem(mCurrent);
		}

		 // Loading and error drawables, memory and disk caching, exact scaling and ARGB_8888
		 // bitmaps apply to every page.
		 options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.hkc_ic_image_loading)
				.showImageOnFail(R.drawable.hkc_ic_image_error)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}


	/**
	 * Inflates one page per URL, each holding a PhotoView with tap-to-close and long-press-to-save
	 * handlers.
	 */
	class PhotoViewPagerAdapter extends PagerAdapter{

		private LayoutInflater mInflater;
		private  List<String> images ;


		public PhotoViewPagerAdapter(Context context,List<String> images) {
			mInflater = LayoutInflater.from(context);
            this.images=images;
		}


		@Override
		public int getCount() {
			// A null list gives zero pages, so instantiateItem is never asked for a page.
			return  images!=null?images.size():0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object obj) {
			// Pages are keyed by their own root view, which instantiateItem returns and
			// destroyItem removes.
			return arg0 == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = null;
			// Wraps the position into 0..size-1, e.g. 7 with five URLs becomes 2; the negative
			// branch covers a negative remainder.
			position = position % images.size();
			if (position < 0) {
				position = position + images.size();
			}
			if (position < images.size()) {
				view = mInflater.inflate(R.layout.photo_full_view,null);
				String url = images.get(position);
				if (!url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
					url = "file://" + url;
				}
				final PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_full_photo);
				photoView.setOnViewTapListener(onPhotoTapListener);
				// The tag carries the final URL so the long-press handler saves the same URI that
				// was displayed.
				photoView.setTag(url);
				photoView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						Log.d(TAG, "onLongClick");
						final String pathUri = (String) v.getTag();
						AlertDialog.Builder builder = new AlertDialog.Builder(PhotoActivity.this);
						builder.setTitle(R.string.str_hkc_save_image_or_not);
						builder.setNegativeButton(R.string.str_hkc_cancel,null);
						builder.setPositiveButton(R.string.str_hkc_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The memory cache is searched by the displayed URI, and the first
								// cached bitmap found is the one saved.
								List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(pathUri, ImageLoader.getInstance().getMemoryCache());
								Bitmap bitmap = cached.isEmpty() ? null : cached.get(0);
								if (bitmap == null) {
									// On a cache miss the image is loaded again and saved only
									// when loading completes with a bitmap; failure and cancel do
									// nothing.
									ImageLoader.getInstance().loadImage(pathUri, new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String imageUri, View view) {

										}

										@Override
										public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

										}

										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
											if (bitmap != null) {
												MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,null,null);
												ToastManager.getInstance().showToast(PhotoActivity.this,R.string.str_hkc_save_image_success);
											} else {
												Log.d(TAG,"save image fail for bitmap is null");
											}
										}

										@Override
										public void onLoadingCancelled(String imageUri, View view) {

										}

										@Override
										public void onLoadingProgress(long current, long total) {

										}
									});
								} else {
									MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,null,null);
									ToastManager.getInstance().showToast(PhotoActivity.this,R.string.str_hkc_save_image_success);
								}
							}
						});
						builder.create().show();
						return false;
					}
				});

				ImageLoader.getInstance().displayImage(url, photoView, options);
				// The page is added to the container, filling it, before being returned as the
				// page's key object.
				container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

	}

	/**
	 * Shared by all pages; a tap on any photo closes the activity.
	 */
	PhotoViewAttacher.OnViewTapListener onPhotoTapListener = new PhotoViewAttacher.OnViewTapListener(){
		@Override
		public void onViewTap(View view, float x, float y) {
			finish();
		}
	};



}
