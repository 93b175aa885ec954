/*
 * TextView tab label that switches its text color on selection. While it is selected and the line
 * is visible, it draws a bar along its bottom edge. The bar uses the drawable from setCoverStyle,
 * or a ColorDrawable of the selected text color if none was given. The bar height comes from a
 * bitmap's intrinsic height or, failing that, from a dimension resource.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;
import com.nd.social.nnv.library.util.DisplayUtil;

public class NewsTabItemView extends TextView {
	private Context context;
	private int measuredWidth;
	private int measuredHeight;
	private int horizontalPadding;
	
	private Drawable background;
	private int coverHeight;
	
	private int normalTextColor;
	private int selectedTextColor;
	private boolean selected;
	
	private boolean lineVisible;
	
	public NewsTabItemView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NewsTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewsTabItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		horizontalPadding = DisplayUtil.dip2px(context, 0);
		lineVisible = true;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Stores the sizes from the measure specs, which can be 0. onDraw then falls back to
		// getWidth and getHeight.
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!lineVisible || !selected) {
			return;
		}
		
		if (measuredWidth <= 0) {
			measuredWidth = this.getWidth();
		}
		if (measuredHeight <= 0) {
			measuredHeight = this.getHeight();
		}
		
		if (measuredWidth <= 0 || measuredHeight <= 0) {
			return;
		}
		
		drawCover();
		
		int coverBottomY = measuredHeight;
		// Example: with a height of 48 and coverHeight 4, the bar spans y 44 to 48. A cover taller
		// than the view is clamped to start at 0.
		int coverTopX = measuredHeight - coverHeight;
		coverTopX = coverTopX < 0 ? 0 : coverTopX;
		background.setBounds(horizontalPadding, coverTopX, measuredWidth - horizontalPadding, coverBottomY);
		background.draw(canvas);
	}

	private void drawCover() {
		// The fallback drawable is created once, from the selected color at the first draw. Later
		// calls to setCoverStyle with a null background keep it.
		if (background == null) {
			background = new ColorDrawable(selectedTextColor);
		}
		
		// The bar height is computed once and cached. For a bitmap it takes the image's own
		// height.
		if (coverHeight <= 0 && background instanceof BitmapDrawable) {
			coverHeight = background.getIntrinsicHeight();			
		} 
		
		// A height of 0, or one that would fill the whole view, is replaced with the
		// news_cover_bottom_margin dimension.
		if (coverHeight <= 0 || coverHeight >= this.measuredHeight) {
			coverHeight = context.getResources().getDimensionPixelOffset(R.dimen.news_cover_bottom_margin);
		}		
	}
	
	
	/**
	 * A null background keeps the current drawable. The text color is reset to the normal color
	 * immediately, whatever the current selection is.
	 */
	public void setCoverStyle(Drawable background, int textColor, int selectedTextColor) {
		if (background != null) {
			this.background = background;
		}
		
		this.normalTextColor = textColor;
		this.selectedTextColor = selectedTextColor;
		setTextColor(textColor);
	}

	@Override
	public void setSelected(boolean selected) {
		// The selection is stored only in this field; super.setSelected is not called, so the
		// View's own selected state is unchanged.
		this.selected = selected;
		if (selected) {
			this.setTextColor(selectedTextColor);
		} else {
			this.setTextColor(normalTextColor);
		}
	}

	public void setLineVisible(boolean visible) {
		this.lineVisible = visible;
	}
	

}
