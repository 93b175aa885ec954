/*
 * Wraps a click handler so that onClick passes a tap on to the subclass's onSafeClick only when
 * more than 1000 ms have passed since the last tap it passed.
 */
package com.nd.sdp.star.wallet.base;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public DebouncedClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Taps at t, t+600 and t+1200 ms: only t and t+1200 pass, because a blocked tap does not
        // reset lastClickTime.
        if (currentTime - lastClickTime > 1000) {// = 1秒， 过滤1秒内连续点击事件
            lastClickTime = currentTime;
            onSafeClick(v);
        }
    }
}
