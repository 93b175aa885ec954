/*
 * Shows short text messages through one shared Toast built from AppFactory's application context.
 * The overloads fill in defaults (short duration, bottom, 10 dp offset) and funnel into
 * show(CharSequence, int, int, int). That method skips empty text, reuses the cached toast, sets
 * its text, duration and gravity, then shows it. Resource ids are turned into strings first, and
 * when there is no application context nothing is shown.
 */
package com.nd.android.weiboplugin.star.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil {

	/**
	 * Cached after first creation, so each call reconfigures and re-shows this same instance
	 * instead of making a new Toast.
	 */
	private static Toast mToast;

	public ToastUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Creates the toast lazily on first use; it returns null while the application context is
	 * unavailable, and callers then skip showing.
	 */
	private static Toast createToast() {
		if (mToast != null) {
			return mToast;
		} else if (AppFactory.instance().getApplicationContext() != null) {
			mToast = Toast.makeText(AppFactory.instance().getApplicationContext(), "", Toast.LENGTH_SHORT);
			return mToast;
		} else {
			return null;
		}
	}

	public static void show(int redId) {
		show(redId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}

	public static void show(CharSequence text) {
		show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}

	public static void show(int redId, int duration) {
		show(redId, duration, Gravity.BOTTOM, 10);
	}

	public static void show(CharSequence text, int duration) {
		show(text, duration, Gravity.BOTTOM, 10);
	}

	public static void show(int textId, int position, int yOffsetDp) {
		show(textId, Toast.LENGTH_SHORT, position, yOffsetDp);
	}

	public static void show(CharSequence text, int position, int yOffsetDp) {
		show(text, Toast.LENGTH_SHORT, position, yOffsetDp);
	}

	public static void show(int textId, int duration, int position, int yOffsetDp) {
		if (AppFactory.instance().getApplicationContext() != null) {
			// getString throws Resources.NotFoundException if textId is not a string resource.
			String text = AppFactory.instance().getApplicationContext().getString(textId);
			show(text, duration, position, yOffsetDp);
		}

	}

	public static void show(CharSequence text, int duration, int position, int yOffsetDp) {
		// Null or empty text is ignored, so a blank toast never appears.
		if (text != null && text.length() > 0) {
			Toast toast = createToast();
			if (toast != null) {
				toast.setText(text);
				toast.setDuration(duration);
				
				// position is OR-ed with CENTER_HORIZONTAL, so passing Gravity.TOP gives a toast
				// at the top, centered horizontally.
				if (yOffsetDp!=0) {
					int yOffset = dip2px(AppFactory.instance().getApplicationContext(), yOffsetDp);
					toast.setGravity(position | Gravity.CENTER_HORIZONTAL, 0, yOffset);
				}else {
					toast.setGravity(position | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				
				toast.show();
			}
		}

	}

	/**
	 * Converts dp to pixels, rounded to nearest: 10 dp at density 1.5 gives (int)(15 + 0.5) = 15,
	 * and at density 2.625 gives (int)(26.25 + 0.5) = 26.
	 */
	private static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 如果有异常先展示异常中的内容，没有内容，在展示默认值
	 * @param e 异常
	 * @param defaultResId 默认值
	 */
	public static void showToast(Exception e, int defaultResId){
		// A message of only whitespace counts as empty. A defaultResId of 0 then means nothing is
		// shown.
		if(e != null && e.getMessage() != null && e.getMessage().trim().length() > 0){
			ToastUtil.show(e.getMessage());
		}else if(defaultResId != 0){
			ToastUtil.show(defaultResId);
		}
	}
}
