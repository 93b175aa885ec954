/*
 * Static helpers that show a one-off Toast from a message string or a string resource, with long
 * or short duration; each call builds a new toast.
 */
package com.nd.android.backpacksystem.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 
 * Toast统一管理类
 *
 */
public class ToastUtils{

    /** 长时间显示Toast */
    public static void showLong(Context context, String message) {
    	// A null context shows nothing instead of throwing.
    	if(context != null)
    		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** 短时间显示Toast */
    public static void showShort(Context context, String message) {
    	if(context != null)
    		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    
    /** 短时间显示Toast */
    public static void showRes(Context context,int resId) {
    	// Unlike the other methods, a null context is not checked but caught as an exception, like
    	// a missing resource id.
    	try{
    		Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    	}catch (Exception e) {
			e.printStackTrace();
		}
    }

}
