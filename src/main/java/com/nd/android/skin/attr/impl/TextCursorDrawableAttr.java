/*
 * Skins a TextView's cursor: apply looks up a drawable and writes it by reflection into the
 * mCursorDrawable field of the view's mEditor object.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

@SuppressWarnings("unused")
public class TextCursorDrawableAttr extends SkinAttr
{

	public TextCursorDrawableAttr()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getAttrName() {
		return "textCursorDrawable";
	}

	@Override
	public void apply(SkinContext skinContext, View view, String resName, String resType)
	{
		if (view instanceof TextView && "drawable".equals(resType))
		{

			Drawable cursorDrawable = skinContext.getDrawable(resName);
			if (cursorDrawable != null)
			{

				// 通过反射替换TextView内部Editor的光标图片
				try {

					// A null field result skips the update; any exception during reflection is
					// caught and logged, so a failure leaves the cursor as it was.
					Field field = ReflectionUtils.getDeclaredField(view, "mEditor");
					if(field != null) {
						field.setAccessible(true);
						Object editor = field.get(view);

						// The field receives a two-element array with the skin drawable in both
						// slots.
						Drawable[] cursorDrawables = {cursorDrawable,cursorDrawable};

						ReflectionUtils.setFieldValue(editor, "mCursorDrawable", cursorDrawables);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		}
	}


}
