/*
 * Menu item listener that forwards to onNoDoubleClick only after a gap above 1000 ms since the
 * last forwarded tap.
 */
package com.nd.android.weiboplugin.star.widget;

import android.view.MenuItem;

import java.util.Calendar;

public abstract class NoDoubleMenuClickListener implements MenuItem.OnMenuItemClickListener{

	public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
	
	protected abstract boolean onNoDoubleClick(MenuItem menuItem);
	
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(item);
        }
		// True even for suppressed taps, and the subclass result is discarded.
		return true;
	}

}
