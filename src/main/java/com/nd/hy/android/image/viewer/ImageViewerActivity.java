/*
 * Full-screen pager over the images of an ImageConfig, with its whole view tree built in code.
 * onCreate copies the images that are not DELETED into mShown, which backs the adapter; pager
 * positions index that list. Deleting removes an Image from mShown and marks that same object
 * DELETED inside mConfig. answer then puts mConfig back into the result. The result is set in
 * onCreate too, so a caller gets RESULT_OK with the config even when nothing was deleted.
 */
package com.nd.hy.android.image.viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a set of images, paged sideways, starting at the config's current image.
 * When the config allows it, the shown image can be deleted. The activity answers its caller
 * (request code {@link #REQUEST_CODE}) with the config, deleted images marked DELETED.
 */
public class ImageViewerActivity extends FragmentActivity {

    /**
     * Callers match this code in onActivityResult.
     */
    public static final int REQUEST_CODE = 8192;
    /**
     * The same key carries the config into the activity and back out in the result.
     */
    private static final String KEY_IMAGE_CONFIG = "image_viewer_config";

    private ImageConfig mConfig;
    /**
     * Images that are not deleted, in config order. The pager adapter and updateIndex read this
     * list.
     */
    private final List<ImageConfig.Image> mShown = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView mTvIndex;

    public static void launch(Activity activity, ImageConfig config) {
        activity.startActivityForResult(getIntent(activity, config), REQUEST_CODE);
    }

    public static void launch(Fragment fragment, ImageConfig config) {
        // The intent is built from the fragment's activity, but the fragment itself receives the
        // result.
        fragment.startActivityForResult(getIntent(fragment.getActivity(), config), REQUEST_CODE);
    }

    private static Intent getIntent(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(KEY_IMAGE_CONFIG, config);
        return intent;
    }

    /**
     * @return the config the viewer answered with, or null when the intent holds none
     */
    public static ImageConfig getImageData(Intent data) {
        return data == null ? null : (ImageConfig) data.getSerializableExtra(KEY_IMAGE_CONFIG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = getImageData(getIntent());
        if (mConfig == null) {
            // A missing config becomes an empty viewer rather than a crash.
            mConfig = new ImageConfig.Builder().build();
        }
        for (ImageConfig.Image image : mConfig.getImages()) {
            // Images already marked DELETED, for example by an earlier viewer session, stay
            // hidden.
            if (image.getImageState() != ImageConfig.ImageState.DELETED) {
                mShown.add(image);
            }
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        // generateViewId needs API level 17 or later.
        mViewPager.setId(View.generateViewId());
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTvIndex = new TextView(this);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setPadding(24, 24, 24, 24);
        root.addView(mTvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        if (mConfig.isDeletable()) {
            TextView delete = new TextView(this);
            // The delete button reuses the platform's "cut" string as its label.
            delete.setText(android.R.string.cut);
            delete.setTextColor(Color.WHITE);
            delete.setPadding(24, 24, 24, 24);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);

        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // Turns the 1-based index into a pager position, clamped to the list. Examples: index 1
        // with 5 images gives 0; index 7 with 3 images gives min(6, 2) = 2; index 0 gives max(0,
        // -1) = 0; an empty list gives max(0, -1) = 0.
        int start = Math.max(0, Math.min(mConfig.getCurrentIndex() - 1, mShown.size() - 1));
        mViewPager.setCurrentItem(start, false);
        // The label is set once here for the starting page.
        updateIndex();
        // Sets the result up front, so leaving without deleting still returns the config.
        answer();
    }

    private void updateIndex() {
        // Shows the 1-based position over the count, for example "2/5". The label is empty when no
        // images are left.
        mTvIndex.setText(mShown.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + mShown.size());
    }

    private void deleteCurrent() {
        if (mShown.isEmpty()) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        // The Image removed from mShown is the same object held in mConfig's list, so marking it
        // DELETED changes the config that answer returns.
        ImageConfig.Image image = mShown.remove(position);
        image.setImageState(ImageConfig.ImageState.DELETED);
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the removed
        // image's page disappears.
        mViewPager.getAdapter().notifyDataSetChanged();
        // The result is set again after every deletion.
        answer();
        // Deleting the last image closes the viewer, and the result set just before it stands.
        if (mShown.isEmpty()) {
            finish();
            return;
        }
        updateIndex();
    }

    private void answer() {
        Intent data = new Intent();
        data.putExtra(KEY_IMAGE_CONFIG, mConfig);
        setResult(RESULT_OK, data);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat each page as stale, so notifyDataSetChanged
            // recreates the pages from mShown.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageViewerActivity.this);
            View page = imageView;
            if (mConfig.isFitWidth()) {
                // As wide as the screen, as tall as the image's proportions make it; a tall image scrolls.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ScrollView scroll = new ScrollView(ImageViewerActivity.this);
                // fillViewport lets the child fill the viewport height, so the CENTER_VERTICAL
                // gravity applies to a short image.
                scroll.setFillViewport(true);
                scroll.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
                page = scroll;
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide loads into the inner ImageView even when the page returned is the ScrollView.
            Glide.with(ImageViewerActivity.this).load(mShown.get(position).getUrl()).into(imageView);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view from instantiateItem, either the ImageView or its
            // ScrollView, which is why isViewFromObject can compare it directly.
            container.removeView((View) object);
        }
    }
}
