/*
 * RelativeLayout that reports each touch event reaching it to an optional listener before normal
 * dispatch, including events its children go on to handle. The listener only observes: it returns
 * nothing, so it cannot consume an event or change the dispatch result.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

public class TouchEventRelativeLayout extends RelativeLayout {

	public OnTouchEventListener touchListener;

	public void setOnTouch(OnTouchEventListener l) {
		touchListener = l;
	}

	public interface OnTouchEventListener {
		public void onTouch(View v, MotionEvent ev);
	}

	public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			touchListener.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
