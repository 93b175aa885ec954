/*
 * RelativeLayout that stays square: onMeasure takes its size from the width spec and measures
 * itself and its children with that width in both directions.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectRelativeLayout extends RelativeLayout {
	
	public RectRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RectRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RectRelativeLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));  
		
		int childPlatterWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),  
                    MeasureSpec.EXACTLY);  
		// The width spec is passed as the height spec too, so a layout 300px wide is measured
		// 300px tall.
		super.onMeasure(childPlatterWidthSpec, childPlatterWidthSpec);
	}

}
