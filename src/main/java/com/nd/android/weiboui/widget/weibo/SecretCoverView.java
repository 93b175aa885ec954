/*
 * TextView that draws a lock icon centred above its text and centres the icon-plus-text block
 * vertically. initView fixes the background, colour, text size and icon bounds, setTipText sets
 * the message, and onDraw shifts the canvas around the normal text drawing.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class SecretCoverView extends TextView {
	private Drawable lockIcon;
	private int iconWidth;
	private int iconHeight;
	private Rect textBounds;
	private int iconGap;

	public SecretCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initView() {
		setGravity(Gravity.CENTER_HORIZONTAL);
		iconGap = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
		
		this.setBackgroundResource(R.color.weibo_bg_border_secret_content);
		this.setTextColor(getResources().getColor(R.color.weibo_tv_image_lock));
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weibo_secret_tv));
		
		
		lockIcon = getResources().getDrawable(R.drawable.jurisdictionl_icon_pic_show_locking);
		
		iconHeight = lockIcon.getIntrinsicHeight();
		iconWidth = lockIcon.getIntrinsicWidth();
		lockIcon.setBounds(0, 0, iconWidth, iconHeight);
	}

	public void setTipText(String string) {
		setText(string);
	}

	public void setTipText(int resid) {
		setText(resid);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		
		// Text bounds are measured once, from the text present at the first draw, and reused
		// afterwards.
		if (textBounds == null) {
			textBounds = new Rect();
			getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
		}
		
		if (iconHeight > height / 2) {// 防止图标占满屏幕，文字显示不出来
			iconGap = 0;
		}
		
		// Centres the stack vertically: height 200, icon 48, gap 16 and text 20 give dy = (200 -
		// 48 - 16 - 20) / 2 = 58.
		int dy = (height - iconHeight - iconGap - textBounds.height()) / 2;
		
		canvas.translate((width-iconWidth)/2, dy);
		lockIcon.draw(canvas);
		
		// Undoes the horizontal shift and moves down past the icon and gap, so the TextView draws
		// its horizontally centred text below the icon.
		canvas.translate(-(width-iconWidth)/2, iconHeight + iconGap);
		
		super.onDraw(canvas);
	}
	
}
