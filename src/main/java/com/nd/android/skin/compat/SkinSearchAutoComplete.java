/*
 * Search text field that applies the skin's text colour, hint colour and cursor drawable at
 * construction. Constructors without a SkinContext wrap the context in a PageContext over the
 * system skin context. Every path ends in init, which reads all three skin attributes in one pass
 * and does not check isOriginal. Each attribute is applied in its own try block, so a missing
 * resource for one does not stop the others.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.PageContext;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.util.ReflectionUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * 用于对符合SkinView标准控件的封装替代。
 */
public class SkinSearchAutoComplete extends SearchView.SearchAutoComplete {
	public SkinSearchAutoComplete(Context context) {
		this(context, new PageContext(context, PageContext.getSystemSkinContext()));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SkinSearchAutoComplete(Context context, SkinContext skinContext) {
		this(context, skinContext, null);
	}

	public SkinSearchAutoComplete(Context context, AttributeSet attrs) {
		this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs);
	}

	public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs) {
		this(context, skinContext, attrs, R.attr.autoCompleteTextViewStyle);
	}

	public SkinSearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
		this(context, new PageContext(context, PageContext.getSystemSkinContext()), attrs, defStyle);
	}

	public SkinSearchAutoComplete(Context context, SkinContext skinContext, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(skinContext);
	}

	private void init(SkinContext skinContext) {
		// Index order matters: 0 is the text colour, 1 the hint colour and 2 the cursor drawable,
		// matching the getResourceId indices below; -1 marks an attribute the skin theme does not
		// set.
		int[] toolbarAttrs = new int[] { skinContext.convertResourceId(R.attr.svTextColor),
                skinContext.convertResourceId(R.attr.svTextHintColor),
                skinContext.convertResourceId(R.attr.svTextCursorDrawable) };
		TypedArray ta = skinContext.getTheme().obtainStyledAttributes(null, toolbarAttrs, 0, 0);
		try {
			int colorResId = ta.getResourceId(0, -1);
			if (colorResId != -1) {
                // Unlike the action menu item, the colour is applied here even when its value is
                // 0.
                int color = skinContext.getResources().getColor(colorResId);
                setTextColor(color);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
        try {
            int colorResId = ta.getResourceId(1, -1);
            if (colorResId != -1) {
                int color = skinContext.getResources().getColor(colorResId);
                setHintTextColor(color);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            int cursorDrawableRes = ta.getResourceId(2, -1);
            if (cursorDrawableRes != -1) {
                Drawable cursorDrawable = skinContext.getResources().getDrawable(cursorDrawableRes);
                refreshCursorDrawable(cursorDrawable);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
	}

    private void refreshCursorDrawable(Drawable cursorDrawable) {
        if (cursorDrawable == null) {
            return;
        }
        try {
            // Reaches the private mEditor through ReflectionUtils and gives it, as
            // mCursorDrawable, a two-element array that holds the same drawable twice. Any
            // exception is printed and the cursor is left as it was.
            Field editorField = ReflectionUtils.getDeclaredField(this, "mEditor");
            if (null != editorField) {
                editorField.setAccessible(true);
                Object editor = editorField.get(this);

                Drawable[] drawables = new Drawable[] { cursorDrawable, cursorDrawable };
                ReflectionUtils.setFieldValue(editor, "mCursorDrawable", drawables);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
