/*
 * Full-screen picture viewer that pages through a list of URLs passed as EXTRA_PICTURE_URLS,
 * starting at EXTRA_PICTURE_INDEX. Each page is built by an anonymous PagerAdapter. URLs whose
 * file type is gif are played with Glide into an inflated ImageView, and all others are shown in a
 * PictureView through Universal Image Loader. A click on any page finishes the activity, and Glide
 * requests are paused and resumed with the activity's lifecycle.
 */
package com.nd.sdp.android.webstorm.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nd.android.pictureview.PictureView;
import com.nd.sdp.android.webstorm.R;
import com.nd.sdp.android.webstorm.utils.ImageLoaderUtils;
import com.nd.sdp.android.webstorm.utils.ImageTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PictureExplorerActivity extends AppCompatActivity {
	
	private static final String TAG = "PictureExplorerActivity";
	
	public static final String EXTRA_PICTURE_URLS = "EXTRA_PICTURE_URLS";
	public static final String EXTRA_PICTURE_INDEX = "EXTRA_PICTURE_INDEX";
	
	private ViewPager mPicturePager;
	
	/**
	 * Filled in onCreate; the adapter is attached only when this list is non-null and non-empty,
	 * which getCount relies on.
	 */
	private ArrayList<String> mPictureUrlList;
	/**
	 * Defaults to 0 when the extra is absent.
	 */
	private int mPictureIndex = 0;
	
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	
    private PagerAdapter mPicturePagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return mPictureUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	String url = mPictureUrlList.get(position);
			// Non-empty values that do not start with "http" are passed through
			// ImageLoaderUtils.getDecodeUrl before type detection and loading.
			if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
				url = ImageLoaderUtils.getDecodeUrl(url);
			}
			View itemView = null;
			// The type comparison ignores case, so "GIF" and "gif" both take the Glide branch.
			if ("gif".equals(ImageTools.getFileType(url).toLowerCase())) {
				Uri uri = Uri.parse(url);
				ImageView mImageGifView = (ImageView) getLayoutInflater().inflate(R.layout.hkc_item_gif, null);
				ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
				mImageGifView.setLayoutParams(mParams);
				// Glide keeps the original source data in its disk cache and shows the loading
				// drawable until the animation is ready.
				Glide.with(PictureExplorerActivity.this)
					.load(url)
					.asGif()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.placeholder(R.drawable.ic_image_loading)
					.into(mImageGifView);
				mImageGifView.setOnClickListener(mOnClickListener);
				itemView = mImageGifView;
				container.addView(mImageGifView);
			} else {
				PictureView picture = new PictureView(PictureExplorerActivity.this);
				picture.enable();
				picture.setFocusable(true);
				picture.setClickable(true);
				// Both branches use the same listener, so a click closes the viewer whatever the
				// image type.
				picture.setOnClickListener(mOnClickListener);
				Log.d(TAG, "--待显示的图片url：" + url);
				mImageLoader.displayImage(url, picture, ImageLoaderUtils.OPTION_PICTURE_EXPLORER);
				itemView = picture;
				container.addView(picture);
			}
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
    };
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hkc_activity_picture_explorer);
		setTitle(R.string.hkc_picture_preview);
		if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Hides the status bar, together with the action bar hidden above, for a full-screen view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		mPictureUrlList = getIntent().getStringArrayListExtra(EXTRA_PICTURE_URLS);
		mPictureIndex = getIntent().getIntExtra(EXTRA_PICTURE_INDEX, 0);
		// With a null or empty list no adapter is set and the pager stays empty.
		if (mPictureUrlList != null && mPictureUrlList.size() > 0) {
			mPicturePager = (ViewPager) findViewById(R.id.pager);
			//设置ViewPager 页面之间的间距(15dp)
            int marginPixels = (int) (15 * getResources().getDisplayMetrics().density);
            mPicturePager.setPageMargin(marginPixels);
			mPicturePager.setAdapter(mPicturePagerAdapter);
			mPicturePager.setCurrentItem(mPictureIndex);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
		// Pairs with the pause in onPause so Glide loads run only while the activity is in the
		// foreground.
		Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
		Glide.with(this).pauseRequests();
    }
}
