/*
 * Shows one document page as a zoomable bitmap loaded with Glide. It reports the start, completion
 * and failure of each load to the reader's NotificationService under the app id given by setAppId.
 * Taps go to the nearest enclosing HackyViewPager, which chooses between a page turn and a single
 * tap; when there is no such pager, the tap is reported as a single tap directly. Every instance
 * is also tracked in a static weak set, so resetPageViewScale can reset the zoom of all live pages
 * at once.
 */
package com.nd.hy.android.reader.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.hy.android.reader.core.NotificationService;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 文档的一页图片：可缩放，加载进度与结果通过阅读器的通知服务告知插件。
 */
public class ImagePageView extends PhotoView {

    /**
     * Weak keys let views that are no longer referenced elsewhere drop out of the set. All access
     * is synchronized on the set itself.
     */
    private static final Set<ImagePageView> sInstances = Collections.newSetFromMap(new WeakHashMap<ImagePageView, Boolean>());

    private String mAppId;
    private boolean mFitWidth;

    public ImagePageView(Context context, boolean fitWidth) {
        super(context);
        mFitWidth = fitWidth;
        applyScaleType();
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The pager is looked up on each tap, so a view that is moved into or out of a
                // pager follows the change.
                HackyViewPager pager = findPager();
                if (pager != null) {
                    pager.onViewTap(x, y);
                } else if (mAppId != null) {
                    NotificationService.get(mAppId).onGestureSingleTapUp(null);
                }
            }
        });
        synchronized (sInstances) {
            sInstances.add(this);
        }
    }

    /**
     * 把所有页面恢复到原始缩放
     */
    public static void resetPageViewScale() {
        synchronized (sInstances) {
            for (ImagePageView view : sInstances) {
                // Views already at scale 1 are skipped; the others snap back without animation.
                if (view.getScale() != 1f) {
                    view.setScale(1f, false);
                }
            }
        }
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setFitWidth(boolean fitWidth) {
        mFitWidth = fitWidth;
        applyScaleType();
    }

    private void applyScaleType() {
        // Fit width maps to CENTER_CROP, which fills the view and crops the overflow; otherwise
        // FIT_CENTER, which shows the whole page.
        setScaleType(mFitWidth ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 加载第 position 页（从 0 起）的图片
     */
    public void setImageUri(final int position, String uri) {
        // Notifications use 1-based page numbers, so position 0 is reported as page 1.
        final int page = position + 1;
        if (mAppId != null) {
            NotificationService.get(mAppId).onPageLoadingStart(page);
        }
        // SOURCE caches the original downloaded data on disk rather than transformed results. The
        // app id is read when each callback runs, so a page with no id set loads without notifying
        // anyone.
        Glide.with(getContext()).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        setImageBitmap(bitmap);
                        if (mAppId != null) {
                            NotificationService.get(mAppId).onPageLoadingComplete(page, bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                        if (mAppId != null) {
                            NotificationService.get(mAppId).onPageLoadingFailed(page);
                        }
                    }
                });
    }

    private HackyViewPager findPager() {
        // Walks every ancestor, not only the direct parent, and returns null when the view is
        // detached or no ancestor is a HackyViewPager.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof HackyViewPager) {
                return (HackyViewPager) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
