/*
 * Posts a task to a view's message queue at most once until it runs, so repeated requests within
 * one frame run the task once. On API 16 and above the task is posted with postOnAnimation so it
 * runs with the next animation frame; older versions fall back to a plain post.
 */
package com.nd.hy.android.reader.core.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

/**
 * 
 * 滑动事件处理类
 * 
 */
public class ScrollerHelper {
    protected final View mPoster;
    protected final Runnable mTask;
    /**
     * Set while a post is queued and cleared just before the task runs.
     */
    protected boolean mPending;

    public ScrollerHelper(View poster, Runnable task) {
        this.mPoster = poster;
        this.mTask = task;
        this.mPending = false;
    }

    // 投递等待渲染回调
    @SuppressLint("NewApi")
    public void prod() {
        // Calls made while a post is already queued do nothing, so ten calls before the next frame
        // still run the task once.
        if (!mPending) {
            mPending = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mPoster.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared before the task runs, so the task itself can call
                        // prod again to schedule another run.
                        mPending = false;
                        mTask.run();
                    }
                });
            }
            else {
                mPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        mPending = false;
                        mTask.run();
                    }
                });
            }
        }
    }
}
