/*
 * A FrameLayout that, from either constructor, inflates the weibo_view_item_visibility layout into
 * itself; all of its content comes from that layout.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class CircleSelectVisibilityView extends FrameLayout{

	public CircleSelectVisibilityView(Context context) {
		super(context);
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public CircleSelectVisibilityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		// Passing this as the root attaches the inflated children directly under this frame.
		inflate(this.getContext(), R.layout.weibo_view_item_visibility, this);
	}
	
}
