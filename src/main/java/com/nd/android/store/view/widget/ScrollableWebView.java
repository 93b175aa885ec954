/*
 * A WebView subclass with the three standard view constructors and no added behavior, so it acts
 * as a plain WebView wherever it is used.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;

public class ScrollableWebView extends WebView{
	
	
	public ScrollableWebView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ScrollableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollableWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
