/*
 * Setters for the text, icon and typeface a pull-to-refresh loading header shows while pulling,
 * after release and while refreshing, plus its last-updated label.
 */
package com.elnerel.starjay.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);
	
	
	public void setLastUpdatedLabel(CharSequence label);
	
	public void setLoadingDrawable(Drawable drawable);

	public void setTextTypeface(Typeface tf);
}
