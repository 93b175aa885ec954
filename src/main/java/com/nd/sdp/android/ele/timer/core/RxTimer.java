/*
 * One-second ticker on RxJava: the setters store the base seconds, direction, listener and start
 * flag, then start subscribes to Observable.interval and, on each tick on the Android main thread,
 * computes the new second count and passes it with a formatted string to the listener. Counting
 * down stops itself at zero and counting up at Long.MAX_VALUE; destroy cancels the ticking and
 * drops the listener.
 */
package com.nd.sdp.android.ele.timer.core;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Description:基于Rxjava所实现的计时器
 */
public class RxTimer {
    private static final String TAG = "RxTimer";
    /**
     * 计时器需要累加的基准秒数[大于等于0]
     */
    private long mBaseSecond;
    /**
     * 时间状态回调
     */
    private OnChangeListener mOnChangeListener;
    /**
     * 时器的方向 0/1 向上/向下
     */
    private int mDirection;
    /**
     * When true, start reports the base value once right away, before the first one-second tick.
     */
    private boolean mIsInvokeChangeOnStart;
    /**
     * 向上
     */
    public static final int DIRECTION_UP = 0;
    /**
     * 向下
     */
    public static final int DIRECTION_DOWN = 1;

    private CompositeSubscription mCompositeSubscription;

    public static RxTimer create(){
        return new RxTimer();
    }

    public RxTimer setBaseSecond(long mBaseSecond) {
        this.mBaseSecond = mBaseSecond;
        return this;
    }

    public RxTimer setOnChangeListener(OnChangeListener onChangeListener) {
        this.mOnChangeListener = onChangeListener;
        return this;
    }

    public RxTimer setDirection(int direction) {
        this.mDirection = direction;
        return this;
    }

    public RxTimer setInvokeChangeOnStart(boolean invokeChangeOnStart) {
        this.mIsInvokeChangeOnStart = invokeChangeOnStart;
        return this;
    }

    public RxTimer start() {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        // A negative base only logs an error; no ticking and no listener call happen.
        if (mBaseSecond < 0) {
            Log.e(TAG, "mBaseSecond < 0 is no support");
            return this;
        }

        if(mIsInvokeChangeOnStart && mOnChangeListener != null){
            mOnChangeListener.onChange(mBaseSecond, getTimeCount(mBaseSecond));
        }
        // Calling start twice adds a second interval, so the listener would get two updates per
        // second.
        Subscription subscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long currentSecond) {
                        // Tick values start at 0, hence the +1: with base 90 counting down, the
                        // first tick gives 89, shown as "01:29". Any direction other than
                        // DIRECTION_DOWN counts up.
                        long totalSecond;
                        if (mDirection == DIRECTION_DOWN)
                            totalSecond = mBaseSecond - (currentSecond + 1);
                        else
                            totalSecond = mBaseSecond + (currentSecond + 1);
                        if (mOnChangeListener != null)
                            mOnChangeListener.onChange(totalSecond, getTimeCount(totalSecond));

                        // Down stops after reporting 0, or -1 if the base was 0; up stops only on
                        // reaching Long.MAX_VALUE.
                        if ((mDirection == DIRECTION_UP && totalSecond == Long.MAX_VALUE) ||
                                (mDirection == DIRECTION_DOWN && totalSecond <= 0)) {
                           destroy();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
        return this;
    }

    /**
     * clear unsubscribes the ticks but keeps the composite reusable; the listener is nulled, so a
     * later start needs setOnChangeListener again.
     */
    public void destroy(){
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        mOnChangeListener = null;
    }


    /**
     * Formats as mm:ss under one hour, else hh:mm:ss with hours capped at 99; e.g. 3725 gives
     * "01:02:05" and 360000 gives "99:00:00".
     */
    private String getTimeCount(long seconds) {
        String str = "";
        int sec = (int) (seconds % 60);
        int min = (int) (seconds / 60 % 60);
        int hour = (int) (seconds / 3600);
        if (hour <= 0) {
            str = String.format("%02d:%02d", min, sec);
        } else if (hour < 100) {
            str = String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            str = String.format("%02d:%02d:%02d", 99, min, sec);
        }
        return str;
    }


    public interface OnChangeListener {

        void onChange(long second, String timeStr);

    }
}
