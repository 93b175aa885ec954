/*
 * Coalesces repeated requests to run one task on a view's UI thread. prod schedules the task at
 * most once until it has run. It uses the next animation frame on Jelly Bean and later, or a plain
 * post on older versions.
 */
package com.nd.sdp.ele.android.reader.core.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 处理滚动帮助类
 *
 */
public class ScrollerHelper {
    protected final Runnable mTask;
    protected final View mPoster;
    /**
     * True from scheduling until the posted runnable starts running; while it is set, further prod
     * calls queue nothing.
     */
    protected boolean mPending;

    public ScrollerHelper(View view, Runnable task) {
        mPoster = view;
        mTask = task;
        mPending = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressLint("NewApi")
    public void prod() {
        if (!mPending) {
            mPending = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mPoster.postOnAnimation(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // Cleared before running, so the task itself can call prod to schedule
                        // another run.
                        mPending = false;
                        mTask.run();
                    }
                });
            } else {
                mPoster.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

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
