/*
 * Shows short or long toasts from text or from a string resource; the text versions quietly skip
 * the toast when there is no context.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示Toast的工具类
 */
public final class ToastUtil {

	/**
	 * 显示短时间的toast
	 * @param context 
	 * @param text toast内容
	 */
	public static void showShortToast(Context context, String text) {
		if (context == null) {
			return;
		}
		// The toast is shown at once, and no reference is kept with which to cancel it.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示长时间的toast
	 * @param context 
	 * @param text toast内容
	 */
	public static void showLongToast(Context context, String text) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
    /** 显示默认的toast */
	public static void showToast(Context context, String text) {
		// A null context silently skips the toast.
		if (context == null) {
			return;
		}
		// Behaves the same as showShortToast; the default length is LENGTH_SHORT.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
    
    /**
     * Unlike the other helpers, this one has no null check; a null context or a missing id is
     * caught and logged.
     */
    public static void showStringResToast( Context context, int stringId )
    {
        try
        {
            // An unknown id makes getString throw, and the catch below prints that instead of
            // showing a toast.
            String text = context.getResources().getString( stringId );
            Toast.makeText( context, text, Toast.LENGTH_SHORT ).show();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
}
