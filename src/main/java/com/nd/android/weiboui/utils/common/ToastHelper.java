/*
 * Shows short messages through one shared Toast built from the AppFactory application context.
 * Every showMessage overload leads to the CharSequence version with duration, gravity and y
 * offset. That version sets the text on the shared Toast, places it centred horizontally at the
 * given gravity and shows it. showError picks the text from the exception type, then its message,
 * then a fallback resource.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

public class ToastHelper {
	/**
	 * Built lazily by getToast and then reused, so each message changes the text of this one
	 * object instead of making a new Toast.
	 */
	private static Toast toast;

	private static Toast getToast() {
		if (toast != null) {
			return toast;
		}
		// If the application context is not ready yet, nothing is cached and null is returned, so
		// a later call will try again.
		if (AppFactory.instance().getApplicationContext() != null) {
			toast = Toast.makeText(AppFactory.instance().getApplicationContext(), "", Toast.LENGTH_SHORT);
			return toast;
		}
		return null;
	}

	/**
	 * 显示一条Toast消息
	 * 
	 * @param resId
	 *            资源Id
	 */
	public static void showMessage(int resId) {
		showMessage(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}

	/**
	 * 显示一条Toast消息
	 * 
	 * @param text
	 *            显示消息
	 */
	public static void showMessage(CharSequence text) {
		showMessage(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}
	
	/**
	 * 显示异常信息
	 * 
	 * @param cxt
	 * @param e
	 *            异常类
	 */
	public static void showError(Context cxt, Exception e) {
		showError(cxt, e, R.string.weibo_net_warn_no_network);
	}

	/**
	 * 显示异常信息
	 * 
	 * @param cxt
	 * @param e
	 *            异常类
	 * @param defaultMsgId
	 *            默认值资源Id
	 */
	public static void showError(Context cxt, Exception e, Integer defaultMsgId) {
		// The order matters: a DaoException goes through DaoErrorMessages only when cxt is
		// non-null. Other exceptions use their message if it has any non-blank text. Otherwise
		// defaultMsgId is used, and if that is null no toast appears.
		if (e != null && cxt != null && e instanceof DaoException) {
			showMessage(DaoErrorMessages.getErrorMessage(cxt, (DaoException) e));
		} else if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
			showMessage(e.getMessage());
		} else if (defaultMsgId != null) {
			showMessage(defaultMsgId.intValue());
		}
	}

	/**
	 * 显示一条Toast消息
	 * 
	 * @param resId
	 *            资源Id
	 * @param duration
	 *            显示持续时间
	 * @param gravity
	 *            显示位置
	 * @param yOffset
	 *            Y轴偏移
	 */
	public static void showMessage(int resId, int duration, int gravity, int yOffset) {
		// The resource is resolved through the application context, so strings follow the app's
		// locale and not the caller's.
		if (AppFactory.instance().getApplicationContext() != null) {
			String text = AppFactory.instance().getApplicationContext().getString(resId);
			showMessage(text, duration, gravity, yOffset);
		}
	}

	/**
	 * 显示一条Toast消息
	 * 
	 * @param text
	 *            显示消息
	 * @param duration
	 *            显示持续时间
	 * @param gravity
	 *            显示位置
	 * @param yOffset
	 *            Y轴偏移
	 */
	public static void showMessage(CharSequence text, int duration, int gravity, int yOffset) {
		// Null or empty text is dropped here, so an empty resource string shows nothing.
		if (text != null && text.length() > 0) {
			Toast toast = getToast();
			if (toast == null) {
				return;
			}
			toast.setText(text);
			toast.setDuration(duration);
			if (yOffset != 0) {
				// The offset is given in dp and turned into pixels. With the default 10 dp at
				// density 2.0 it becomes 20 px, placed 20 px up from the bottom because gravity is
				// BOTTOM.
				int yDp = dipToPx(AppFactory.instance().getApplicationContext(), yOffset);
				toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, yDp);
			} else {
				toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			toast.show();
		}
	}

	/**
	 * dp转px
	 * 
	 * @param dipValue 要转化的值
	 * @return
	 */
	private static int dipToPx(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 1.5 is 15.0 + 0.5 = 15.5, cut to 15.
		return (int) (dipValue * scale + 0.5f);
	}
}
