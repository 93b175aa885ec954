/*
 * Reads pixel font sizes from the context's theme attributes. It falls back to 30 px when the
 * context is null, the attribute is undefined, or the read throws. getMediumFontSize and
 * getDefaultFontSize read the same FontSize_font_medium attribute and so return the same value.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StyleableRes;

public class FontSizeUtils {
	
	/**
	 * 
	 * @param context 上下文
	 * @param styleable 属性的style
	 * @param pos 属性的位置
	 * @return 字体大小，默认30
	 */
	public static int getTextSize(Context context, @StyleableRes int[] styleable, @StyleableRes int pos) {
		// 30 is returned unless the theme supplies a dimension at index pos.
		int px = 30;
		if (context != null) {
			try{
			    // pos is an index into the styleable array, not an attribute id.
			    TypedArray a = context.obtainStyledAttributes(styleable);
			 	// The dimension is converted to whole pixels; an undefined attribute yields the
			 	// fallback passed in.
			 	px = a.getDimensionPixelSize(pos, px);
			 	a.recycle();
			 } catch (Exception e){
			     e.printStackTrace();
			 }
		}
		return px;
	}

	/***
	 * 获取FontSize 默认字体大小
	 */
	public static int getMediumFontSize(Context mContext) {
		// 默认为中号
		int mMediumFontSize = 30;
		if (mContext != null) {
			try{
	             TypedArray a = mContext.obtainStyledAttributes(com.nd.sdp.android.common.res.R.styleable.FontSize);
	             mMediumFontSize = a.getDimensionPixelSize(com.nd.sdp.android.common.res.R.styleable.FontSize_font_medium, mMediumFontSize);
	             a.recycle();
	         } catch (Exception e){
	             e.printStackTrace();
	         }
		}
		return mMediumFontSize;
	}

	/**
	 * 获取FontSize attrs defaultValue
	 */
	public static int getDefaultFontSize(Context mContext) {
		// 默认为中号
		int mFontSize = 30;
		if (mContext != null) {
			try{
	             TypedArray a = mContext.obtainStyledAttributes(com.nd.sdp.android.common.res.R.styleable.FontSize);
	             mFontSize = a.getDimensionPixelSize(com.nd.sdp.android.common.res.R.styleable.FontSize_font_medium, mFontSize);
	             a.recycle();
	         } catch (Exception e){
	             e.printStackTrace();
	         }
		}
		return mFontSize;
	}

}
