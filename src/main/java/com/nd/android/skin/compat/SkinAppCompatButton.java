/*
 * Button that takes its background and text colour from a skin theme, but only where the skin
 * defines them in its button style and the layout has not overridden them. The same ButtonHelper
 * attributes are read four times: from the original context with and without the layout's attrs,
 * and from the skin theme with and without them. Comparing the reads in each pair separates values
 * set inline in the layout from values that come from the style.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于对符合SkinView标准控件的封装替代。
 */
public class SkinAppCompatButton extends AppCompatButton {
	public SkinAppCompatButton(Context superContext, SkinContext skinContext, AttributeSet attrs) {
		this(superContext, skinContext, attrs, com.nd.android.skin.R.attr.buttonStyle);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public SkinAppCompatButton(Context context, SkinContext skinManager, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (skinManager.isOriginal()) {
            return;
        }
        // A read with attrs that differs from the read without them means the layout set the value
        // inline, and such values are left alone.
        TypedArray aOriginal = context.obtainStyledAttributes(attrs, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);
        TypedArray aOriginalStyle = context.obtainStyledAttributes(null, R.styleable.ButtonHelper, R.attr.buttonStyle, 0);

        TypedArray aChange = skinManager.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonHelper,
        		skinManager.convertResourceId(R.attr.buttonStyle), 0);
        TypedArray aChangeStyle = skinManager.getTheme().obtainStyledAttributes(null, R.styleable.ButtonHelper,
        		skinManager.convertResourceId(R.attr.buttonStyle), 0);

        // 以下逻辑的目的是只替换皮肤自行配置的属性，不是皮肤配置的还沿用原来的属性。
        // 只替换background属性
        int orignalBackgroundResid = aOriginal.getResourceId(R.styleable.ButtonHelper_android_background, -1);
        int orignalStyleBackgroundResid = aOriginalStyle.getResourceId(R.styleable.ButtonHelper_android_background, -1);
        int changeBackgroundResid = aChange.getResourceId(R.styleable.ButtonHelper_android_background, -1);
        int changeStyleBackgroundResid = aChangeStyle.getResourceId(R.styleable.ButtonHelper_android_background, -1);
        // Example: the original style gives background A and the layout sets none, so both
        // original reads give A. The skin style gives B with no inline value, so both skin reads
        // give B. Since A != B and B != -1, B is applied. If the layout sets C, the original reads
        // are C and A, and nothing changes.
        if (orignalBackgroundResid == orignalStyleBackgroundResid && orignalBackgroundResid != changeBackgroundResid
                && changeBackgroundResid == changeStyleBackgroundResid && changeBackgroundResid != -1) {
            setBackgroundDrawable(skinManager.getResources().getDrawable(changeBackgroundResid));
        }

        // 只替换textcolor属性
        int orignalTextColorResid = aOriginal.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
        int orignalStyleTextColorResid = aOriginalStyle.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
        int changeTextColorResid = aChange.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
        int changeStyleTextColorResid = aChangeStyle.getResourceId(R.styleable.ButtonHelper_android_textColor, -1);
        if (orignalTextColorResid == orignalStyleTextColorResid && orignalTextColorResid != changeTextColorResid
                && changeStyleTextColorResid == changeTextColorResid && changeTextColorResid != -1) {
            setTextColor(skinManager.getResources().getColor(changeTextColorResid));
        }

        // The arrays are recycled only on this path; the isOriginal return happens before any of
        // them is obtained.
        aOriginal.recycle();
        aOriginalStyle.recycle();
        aChange.recycle();
        aChangeStyle.recycle();
    }
}
