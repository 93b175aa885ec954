/*
 * Styles linked text so that it has a fixed colour from app resources and no underline. It handles
 * no clicks itself.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class NoUnderlineClickableSpan extends ClickableSpan {
	
	/**
	 * The string argument is not used.
	 */
	public  NoUnderlineClickableSpan(String str){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onClick(View widget) {
		
	}
	
	
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// The colour is read from the application context on each draw, not stored when the span
		// is made.
		ds.setColor(AppFactory.instance().getApplicationContext().getResources().getColor(R.color.weibo_no_line_click));
	    ds.setUnderlineText(false);
}
	
}
