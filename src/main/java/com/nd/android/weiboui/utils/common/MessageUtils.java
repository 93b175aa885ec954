/*
 * Static helpers that show toasts, either from a given context or from WeiboUtils.appContext, and
 * build a PopupWindow set up to take focus and touch input.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.weibo.WeiboUtils;

public class MessageUtils {

	public static void showShortToast(Context context, String message) {
		if (context != null) {
			// A null context is skipped quietly, so no toast appears and no exception is thrown.
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}
	
	
	public static void showLongToast(Context context, String message) {
		if (context != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 系统支持从R.java中获取string int，若通过context参数传递的是apprecation，
	 * getResources()会加载当前app的内容，如果传递的是当前有效的context，则 getResources()可以获取context内容
	 * @param context
	 * @param strId R.xxx.abcd
	 */
	public static void showLongToast(Context context, int strId) {
		// Any exception is caught and printed, including a null context or a missing string id, so
		// the caller never sees a failure.
		try {
			Toast.makeText(context, context.getResources().getString(strId),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showLongToast(int strId) {
		try {
				// This uses the shared WeiboUtils.appContext instead of a caller's context, so it
				// can be called without an Activity in reach.
				Toast.makeText(WeiboUtils.appContext, strId, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showLongToast(String text) {
		if (text != null) {
			Toast.makeText(WeiboUtils.appContext, text, Toast.LENGTH_SHORT)
			.show();
		}
		
	}

	/**
	 * The caller sets the size; width and height go straight to the PopupWindow constructor.
	 */
	public static PopupWindow createPopupWindow(View contentView, int width, int height)
	{
		PopupWindow mPopupWindow = new PopupWindow(contentView, width, height);

		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Along with outside-touchable, a non-null background lets a touch outside the popup
		// dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		return mPopupWindow;
	}
}
