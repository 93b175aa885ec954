/*
 * A TextView that shows HTML with images, links and LaTeX. setHtmlFromString cancels any running
 * parse and starts a LoadHtmlTask that calls back into this view. onCreateSpanned is forwarded to
 * the optional LoadCallback on the worker thread, and afterCreateSpanned sets the text and link
 * movement method on the UI thread. Each image request goes through a PostAsyncTask, so its loader
 * starts on the UI thread with this view as host. refresh re-sets the current text and then
 * notifies LoadCallback.
 */
package com.velsavan.android.rt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.support.v4.os.AsyncTaskCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.LinkHitable;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.getter.LocalLinkMovementMethod;
import com.velsavan.android.rt.getter.Refreshable;
import com.velsavan.android.rt.getter.Resizeable;
import com.velsavan.android.rt.loader.IRichTextLoader;
import com.velsavan.android.rt.module.LatexSupport;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * 支持图文混排显示的TextView
 */
public class RichTextView extends JellyBeanSpanFixTextView implements LinkHitable, Refreshable, Resizeable, LoadHtmlTask.Callback {

    /**
     * Cleared at the start of each touch event and set through setLinkHit while the event is being
     * handled.
     */
    private boolean mIsLinkHit;
    private AsyncTask<Object, Object, Spanned> mTask;
    private Executor mSpeExecutor;

    /**
     * When false, onTouchEvent reports a touch as handled only if a link was hit, so other touches
     * are left unconsumed.
     */
    protected boolean mIsConsumeNonUrlClicks = false;

    private Drawable mImageLoading;
    private Drawable mImageError;
    private LoadCallback mLoadCallback;

    private int mImageAlign;

    public RichTextView(Context context) {
        super(context);
        mIsLinkHit = false;
        // Default alignment; init keeps 2 as the fallback when the rtv_img_gravity attribute is
        // absent.
        mImageAlign = 2;
        init(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsLinkHit = false;
        mImageAlign = 2;
        init(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsLinkHit = false;
        mImageAlign = 2;
        init(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context ctx, AttributeSet attrs) {
        LatexSupport.init(ctx);

        if (attrs != null) {
            TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.RichTextView);
            if (typedArray != null) {
                mImageAlign = typedArray.getInteger(R.styleable.RichTextView_rtv_img_gravity, 2);
                mImageLoading = typedArray.getDrawable(R.styleable.RichTextView_rtv_img_loading);
                mImageError = typedArray.getDrawable(R.styleable.RichTextView_rtv_img_error);
                // A TypedArray must be recycled once its values have been read.
                typedArray.recycle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mIsLinkHit = false;
        boolean res = super.onTouchEvent(event);

        if (!mIsConsumeNonUrlClicks) {
            res = mIsLinkHit;
        }
        return res;
    }

    @Override
    public void onCreateSpanned(Spanned spanned) {
        if(mLoadCallback != null) {
            mLoadCallback.onCreateSpanned(spanned);
        }
    }

    @Override
    public void afterCreateSpanned(Spanned spanned) {
        setText(spanned);
        setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    @Override
    public void postDrawableFromUrl(IRichTextLoader loader) {
        // postDrawableFromUrl can be reached from the parse inside doInBackground; PostAsyncTask
        // does no background work, so its onPostExecute moves the loader start onto the UI thread.
        executeAsyncTask(new PostAsyncTask(loader, this));
    }

    public void setHtmlFromString(String html) {
        setHtmlFromString(html, false);
    }

    /**
     * @param html html text
     * @param useLocalDrawables 是否使用本地图片
     */
    public void setHtmlFromString(String html, boolean useLocalDrawables) {
        setHtmlFromString(html, null, useLocalDrawables);
    }

    public void setHtmlFromString(String html, @NonNull LoadCallback callback) {
        setHtmlFromString(html, callback, false);
    }

    public void setHtmlFromString(String html, @Nullable LoadCallback callback, boolean useLocalDrawables) {
        // A cancelled AsyncTask skips onPostExecute, so an older parse cannot overwrite newer text
        // through afterCreateSpanned, although its onCreateSpanned may still fire.
        if (mTask != null && !mTask.isCancelled()) {
            mTask.cancel(true);
        }
        // Null or empty HTML clears the text without starting a task, and the previous
        // LoadCallback is then kept.
        if(html != null && !html.isEmpty()) {
            mLoadCallback = callback;
            mTask = new LoadHtmlTask(getContext(), html, this, useLocalDrawables, mImageAlign);
            executeAsyncTask(mTask);
        }else{
            setText("");
        }
    }

    protected void executeAsyncTask(AsyncTask task) {
        //use custom executor if set and API is high enough
        if (Build.VERSION.SDK_INT >= 11 && mSpeExecutor != null) {
            task.executeOnExecutor(mSpeExecutor);
        } else {
            AsyncTaskCompat.executeParallel(task);
        }
    }

    /**
     * set custom executor for async task.
     * @param speExecutor executor used to run the async tasks
     */
    public void setSpeExecutor(Executor speExecutor) {
        this.mSpeExecutor = speExecutor;
    }

    @Override
    public boolean isLinkHit() {
        return mIsLinkHit;
    }

    @Override
    public void setLinkHit(boolean isHit) {
        this.mIsLinkHit = isHit;
    }

    @Override
    public int getLimitWidth() {
        // Width available for content, e.g. 1080 - 32 - 32 = 1016 px; it is 0 before layout.
        return getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    @Override
    public void refresh() {
        doRefresh();
    }

    private void doRefresh() {
        CharSequence content = getText();
        // Setting the same content again makes the TextView measure and draw its spans afresh.
        setText(content);
        if(mLoadCallback != null) {
            mLoadCallback.onRefreshContent(content);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the view is detached, no later callback reaches the old listener.
        mLoadCallback = null;
    }

    public void setImageLoading(Drawable imageLoading) {
        this.mImageLoading = imageLoading;
    }

    public void setImageError(Drawable imageError) {
        this.mImageError = imageError;
    }

    @Override
    public Drawable getLoadingRes() {
        return mImageLoading;
    }

    @Override
    public Drawable getErrorRes() {
        return mImageError;
    }

    @Override
    public TextPaint getTextPaint() {
        return getPaint();
    }

    private static class PostAsyncTask extends AsyncTask<Object, Void, Void> {

        /**
         * If the view has been collected before onPostExecute runs, the loader is never started.
         */
        private WeakReference<RichTextView> mHost;
        private IRichTextLoader mLoader;

        public PostAsyncTask(IRichTextLoader loader,  RichTextView host) {
            mLoader = loader;
            mHost = new WeakReference<>(host);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Void doInBackground(Object... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Logger.v("load run:" + mLoader);
            if(mHost.get() != null){
                RichTextView host = mHost.get();
                mLoader.onImageLoader(host.getContext(), host, host);
            }
        }
    }

    /**
     * HTML解析回调
     */
    public interface LoadCallback {

        /**
         * html文本被转换成Spannable后回调，一般在Worker线程
         */
        @WorkerThread
        void onCreateSpanned(Spanned spanned);

        /**
         * 内容被重新刷新后回调，一般在UI线程，如需延时执行需自行Post
         */
        @UiThread
        void onRefreshContent(CharSequence content);
    }


}
