/*
 * Ignores the height constraint it is given, even EXACTLY, and always measures with an AT_MOST
 * limit of Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can carry. The grid therefore
 * reports the height of all its rows.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 嵌套在可滚动容器内部时展开全部高度的Grid
 */
public class NestInListGridView extends GridView {
	public NestInListGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NestInListGridView(Context context) {
		super(context);
	}

	public NestInListGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
