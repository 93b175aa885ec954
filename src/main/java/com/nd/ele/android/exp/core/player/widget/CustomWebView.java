/*
 * Touch handling depends on two fields: isScrollEnabled, set through setScrollEnabled, and
 * mLastTime, the time of the last press. mLastTime is updated on every press before the interval
 * check, and only on releases below KitKat.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 可禁止滑动的WebView；低于KitKat的系统在按下时微移滚动位置，并忽略过快的连续按下
 */
public class CustomWebView extends WebView {

	private long mLastTime = 0l;

	public CustomWebView(final Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CustomWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 滑动禁止开关
	private boolean isScrollEnabled = true;

	/**
	 * 设置是否能够滑动
	 * 
	 * @param scrollEnabled
	 */
	public void setScrollEnabled(boolean scrollEnabled) {
		isScrollEnabled = scrollEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		if (isScrollEnabled) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int tempScrollY = getScrollY();
					scrollTo(getScrollX(), getScrollY() + 1);
					scrollTo(getScrollX(), tempScrollY);

					long currentTime = System.currentTimeMillis();
					long diffTime = currentTime - mLastTime;
					mLastTime = currentTime;
					// Presses at 1000 ms and 1250 ms differ by 250, so the second is consumed.
					// mLastTime is already 1250, so a third press at 1500 is also consumed. The
					// first press always passes because mLastTime starts at 0.
					if (diffTime < 300) {
						return true;
					}
				}

				result = super.onTouchEvent(event);
				return result;
			} else {
				result = super.onTouchEvent(event);
				return result;
			}
		} else {
			// Returning true without calling super consumes the event, so the page gets no touch
			// input at all, not just no scrolling.
			result = true;
		}
		return result;
	}
}
