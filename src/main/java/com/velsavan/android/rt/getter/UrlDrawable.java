/*
 * Placeholder drawable handed to Html synchronously and filled in when an image arrives.
 * onImageLoader stores the host references and calls onLoadByUrl, which loads the URL with Glide
 * unless a subclass replaces it. Every result, including loading and error drawables, goes through
 * applyResource. That method scales to the limit width, sets matching bounds on the wrapper and
 * the wrapped drawable, then asks the host to refresh so the text is laid out again. The host is
 * held through weak references, so a released view is not kept alive and later callbacks skip the
 * refresh.
 */
package com.velsavan.android.rt.getter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.base.RichTextUtils;
import com.velsavan.android.rt.loader.IRichTextLoader;

import java.lang.ref.WeakReference;

public class UrlDrawable extends BitmapDrawable implements IRichTextLoader {
    private Drawable mDrawable;
    /**
     * Set once computeSize shrinks an image and never reset.
     */
    private boolean isScale;
    private WeakReference<Refreshable> mRefreshableRef;
    private WeakReference<Resizeable> mResizeableRef;
    private String mUrl;
    private Context mContext;
    private int interWidth = -1; //实际显示宽度
    private int interHeight = -1;//实际显示高度
    /**
     * Fallback limit; nothing in this class changes it from 0, which computeSize treats as no
     * limit.
     */
    private int mLimitWidth = 0;

    UrlDrawable(String url) {
        mUrl = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overridable; treats src as dp and returns pixels.
     */
    protected int resizeDrawable(Context ctx, int src) {
        return RichTextUtils.dpToPx(ctx, src);
    }

    /**
     * Keeps the aspect ratio when shrinking: width 800, height 600, limit 400 gives scale 0.5 and
     * 400x300. Images narrower than the limit are never enlarged, and a limit of 0 or less means
     * the width itself.
     */
    protected void computeSize(int width, int height, int limit) {
        if (limit <= 0) {
            limit = width;
        }
        if (width > limit) {
            float scale = (float) limit / (float) width;
            width = limit;
            height = (int) (height * scale);
            isScale = true;
        }
        interWidth = width;
        interHeight = height;
    }

    /**
     * Prefers the host's limit when it is positive, otherwise mLimitWidth.
     */
    private int getLimitWidth() {
        int width = mLimitWidth;
        if (mResizeableRef != null && mResizeableRef.get() != null) {
            width = mResizeableRef.get().getLimitWidth();
            if (width <= 0) {
                width = mLimitWidth;
            }
        }
        return width;
    }

    private void requestRefresh() {
        if (mRefreshableRef != null && mRefreshableRef.get() != null) {
            mRefreshableRef.get().refresh();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws nothing until a resource has been applied.
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    public boolean isScale() {
        return isScale;
    }

    @Override
    public void onImageLoader(Context ctx, Refreshable refreshable, Resizeable resizeable) {
        // Only the application context is kept, for later dp conversions. It must be set before
        // any resize=true applyResource call uses it.
        mContext = ctx.getApplicationContext();
        mResizeableRef = new WeakReference<>(resizeable);
        mRefreshableRef = new WeakReference<>(refreshable);
        Logger.d("load resource start" + mUrl);
        onLoadByUrl(ctx, mUrl);
        Logger.d("load resource end" + mUrl);
    }

    protected Refreshable getRefreshable() {
        return mRefreshableRef != null && mRefreshableRef.get() != null ? mRefreshableRef.get() : null;
    }

    /**
     * Default path for downloaded images: the intrinsic size is treated as dp and converted to px
     * before limiting.
     */
    protected void applyResource(Drawable res) {
        applyResource(res, true);
    }

    protected void applyResource(Drawable res, boolean resize) {
        int width = res.getIntrinsicWidth();
        int height = res.getIntrinsicHeight();
        if (resize) {
            width = resizeDrawable(mContext, width);
            height = resizeDrawable(mContext, height);
        }
        mDrawable = res;
        computeSize(width, height, getLimitWidth());
        // Wrapper and inner bounds must match, because the layout sizes the image from the
        // wrapper's bounds while draw paints the inner drawable.
        setBounds(0, 0, interWidth, interHeight);
        mDrawable.setBounds(0, 0, interWidth, interHeight);
        requestRefresh();
    }

    /**
     * The loading drawable is applied at its pixel size; nothing happens if the host is gone or
     * supplies none.
     */
    protected void showLoading() {
        if (mRefreshableRef == null || mRefreshableRef.get() == null) {
            return;
        }
        Drawable loading = mRefreshableRef.get().getLoadingRes();
        if (loading != null) {
            applyResource(loading, false);
        }
    }

    /**
     * Same as showLoading, using the host's error drawable after a failed load.
     */
    protected void showError() {
        if (mRefreshableRef == null || mRefreshableRef.get() == null) {
            return;
        }
        Drawable error = mRefreshableRef.get().getErrorRes();
        if (error != null) {
            applyResource(error, false);
        }
    }

    /**
     * Glide's drawable result reaches applyResource through DrawableTarget with resizing on.
     */
    protected void onLoadByUrl(final Context context, String url) {
        //默认实现为Glide
        Glide.with(context).load(url)
                .into(new DrawableTarget());
    }

    protected class DrawableTarget<T extends GlideDrawable> extends SimpleTarget<T> {

        protected DrawableTarget() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onResourceReady(T resource, GlideAnimation<? super T> glideAnimation) {
            applyResource(resource);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            showLoading();
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            showError();
        }
    }

    @Override
    public String toString() {
        return "UrlDrawable{" +
                "mUrl='" + mUrl + '\'' +
                '}';
    }
}
