/*
 * A ViewPager that shows one zoomable PhotoView per path, each loaded through the shared image
 * loader. init copies the paths into mPaths, the only list the adapter reads. Pages are built on
 * demand and tagged with their position. saveCurrentPhoto finds the current page by that tag.
 * Because getItemPosition returns POSITION_NONE, every data change rebuilds the pages, so the tags
 * follow removals.
 */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 看图翻页：每页一张可缩放的图（地址由图片加载器取），可保存当前图到相册、去掉某张；
 * 缩放手势里多点触控偶发的越界不让它中断翻页
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The pager's own list: init copies into it, so later changes to the caller's list don't move
     * the pages.
     */
    private final List<String> mPaths = new ArrayList<>();
    private final PhotoAdapter mAdapter = new PhotoAdapter();
    private PhotoViewAttacher.OnViewTapListener mTapListener;
    private View.OnLongClickListener mLongClickListener;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示 paths，停在第 position 张 */
    public void init(List<String> paths, int position) {
        mPaths.clear();
        if (paths != null) {
            mPaths.addAll(paths);
        }
        // The adapter is set, then notified, so a second init rebuilds every page; an out-of-range
        // position keeps the pager's current item.
        setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        if (position >= 0 && position < mPaths.size()) {
            setCurrentItem(position, false);
        }
    }

    /**
     * Pages read this listener when they are created, so a page already built keeps the one it
     * had.
     */
    public void setOnPhotoViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mTapListener = listener;
    }

    public void setOnPhotoLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /** 去掉一张图 */
    public void removePictureFromView(String path) {
        // Removes only the first equal path; nothing is redrawn when the path isn't shown.
        if (mPaths.remove(path)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** 把当前这张存进相册 */
    public void saveCurrentPhoto() {
        // Tags are Integer positions set in instantiateItem, and findViewWithTag matches them with
        // equals.
        View page = findViewWithTag(getCurrentItem());
        if (!(page instanceof PhotoView)) {
            return;
        }
        Drawable drawable = ((PhotoView) page).getDrawable();
        // Nothing is saved while the page has no BitmapDrawable, for example before the loader has
        // set one.
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // insertImage returns null when the store rejects the picture; the toast then shows empty
        // text.
        String uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap,
                "photo_" + System.currentTimeMillis(), null);
        Toast.makeText(getContext(), uri != null ? Environment.DIRECTORY_PICTURES : "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException thrown by the pager's touch handling during a pinch is
        // swallowed and the event is reported as unhandled, so the gesture doesn't end the screen.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the adapter's key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setTag(position);
            if (mTapListener != null) {
                photoView.setOnViewTapListener(mTapListener);
            }
            if (mLongClickListener != null) {
                photoView.setOnLongClickListener(mLongClickListener);
            }
            // The picture arrives asynchronously; until then the page has no BitmapDrawable to
            // save.
            ImageLoader.getInstance().displayImage(mPaths.get(position), photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as gone on each change, so all pages are recreated with tags
            // matching their new positions.
            return POSITION_NONE;
        }
    }
}
