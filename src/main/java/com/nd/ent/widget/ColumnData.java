/*
 * Fixed description of one bar: its bottom caption, fill fraction and colour, handed to
 * ColumnLayout.
 */
package com.nd.ent.widget;

import android.support.annotation.ColorInt;

import com.nd.sdp.imapp.fix.Hack;

public class ColumnData {
	private final String mBottomText;
	/**
	 * Fill fraction; ColumnItem.setPercent clamps it to 0..1, so 0.75 draws a three-quarter bar.
	 */
	private final float mPercent;

	@ColorInt
	private final int mColor;

	public ColumnData(String bottomText, float percent, @ColorInt int color) {
		this.mBottomText = bottomText;
		this.mPercent = percent;
		this.mColor = color;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getBottomText() {
		return mBottomText;
	}

	public float getPercent() {
		return mPercent;
	}

	public int getColor() {
		return mColor;
	}
}
