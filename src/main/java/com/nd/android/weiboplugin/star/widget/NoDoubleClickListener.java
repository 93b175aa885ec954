/*
 * Click listener base that forwards a click to onNoDoubleClick only when more than 1000 ms have
 * passed since the last forwarded click; ignored clicks don't move the timer.
 */
package com.nd.android.weiboplugin.star.widget;

import android.view.View;

import java.util.Calendar;

/**
 * 防止控件被连续点两次
 *
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
