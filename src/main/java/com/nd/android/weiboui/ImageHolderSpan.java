/*
 * Image span whose bitmap comes from createImageHolderBitmap, which inflates the placeholder
 * layout and renders that view to a bitmap through BitmapSaver.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.weiboui.utils.common.BitmapSaver;

public class ImageHolderSpan extends ImageSpan {
	public ImageHolderSpan(Context context, Bitmap b){
		super(context, b);
	}
	
	public static Bitmap createImageHolderBitmap(Context context){
		View view=LayoutInflater.from(context).inflate(R.layout.weibo_view_secret_imageholder, null);
		Bitmap bitmap=BitmapSaver.viewToBitmap(view);		
		return bitmap;
	}
}
