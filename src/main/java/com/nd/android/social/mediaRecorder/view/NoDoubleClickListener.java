package com.nd.android.social.mediaRecorder.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within {@link #MIN_CLICK_DELAY_TIME} ms of the last
 * one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

	public static final int MIN_CLICK_DELAY_TIME = 1000;
	private long mLastClickTime = 0;

	@Override
	public void onClick(View v) {
		// elapsedRealtime does not move with wall clock changes, so the gap cannot go negative.
		long now = SystemClock.elapsedRealtime();
		// The 0 check lets the first click through even within a second of boot.
		if (mLastClickTime == 0 || now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
			mLastClickTime = now;
			onNoDoubleClick(v);
		}
	}

	protected abstract void onNoDoubleClick(View view);
}
