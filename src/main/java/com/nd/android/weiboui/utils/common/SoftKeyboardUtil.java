/*
 * Shows or hides the soft keyboard for a view or a window token through InputMethodManager. The
 * delayed variants post the call 100 ms later on a Handler, and each method does nothing when
 * given a null context or target.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示和隐藏操作类
 * 
 */
public class SoftKeyboardUtil {

    /**
     * 延迟显示软键盘
     */
    public static void showSoftKeyboardDelayed(final Context context,final View view) {
		if(context!=null&& view!=null)
		{
			// The no-argument Handler binds to the calling thread's Looper, so this must be called
			// on a thread that has one, such as the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(view,0);
				}    
			}, 100);
		}
    }

    /**
     * 隐藏软键盘，如果未显示则没有效果
     */
    public static void hideSoftKeyboard(final Context context, final View view) {
        // A view that is not attached to a window has no token, so nothing is hidden.
        if (context != null && view != null && (view.getWindowToken() != null)) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    public static void hideSoftKeyboardDelayed(final Context context,final IBinder windowToken) {
    	if(context!=null&& windowToken!=null){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(windowToken, 0);
				}    
			}, 100);
    	}
  }
}
