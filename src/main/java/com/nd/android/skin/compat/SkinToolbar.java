/*
 * Toolbar that applies a skin navigation icon when it is built and reapplies skin text appearances
 * whenever the title or subtitle changes. The constructor reads the skin theme's navigation icon
 * and uses that one drawable for the navigation button, the private collapse icon field and any
 * existing collapse button view. Each setTitle and setSubtitle override calls the superclass
 * first. It then reads the stored appearance id from Toolbar's private field and reapplies it
 * through the skin context's Context, so the style resolves from skin resources.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.nd.android.skin.R;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

/**
 * 用于对符合SkinView标准控件的封装替代。
 */
public class SkinToolbar extends Toolbar {
	/**
	 * Read on every title or subtitle change. If setTitle or setSubtitle run from the superclass
	 * constructor, this is still null and the reset methods return early, as they do for an
	 * original skin context.
	 */
	private SkinContext mSkinContext;
	
	public SkinToolbar(Context context, SkinContext skinContext, AttributeSet attrs) {
		super(context, attrs);
		mSkinContext = skinContext;
		try {
			int[] toolbarAttrs = new int[] { skinContext.convertResourceId(R.attr.navigationIcon) };
			TypedArray ta = skinContext.getTheme().obtainStyledAttributes(null, toolbarAttrs, 0, 0);
			int navigationIconResId = ta.getResourceId(0, -1);
			if (navigationIconResId != -1) {
				Drawable d = skinContext.getResources().getDrawable(navigationIconResId);
				setNavigationIcon(d);
				// The drawable is written into the private mCollapseIcon field, and
				// ensureCollapseButtonView sets it on the collapse button if that view already
				// exists.
				replaceCollapseIcon("mCollapseIcon", d);
				ensureCollapseButtonView(d);
				
			}
			ta.recycle();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		resetTitleTextAppearance();
	}
	
	@Override
	public void setTitle(int resId) {
		super.setTitle(resId);
		resetTitleTextAppearance();
	}
	
	@Override
	public void setSubtitle(CharSequence subtitle) {
		super.setSubtitle(subtitle);
		resetSubtitleTextAppearance();
	}
	
	@Override
	public void setSubtitle(int resId) {
		super.setSubtitle(resId);
		resetSubtitleTextAppearance();
	}
	
	private void resetTitleTextAppearance() {
		if (mSkinContext == null || mSkinContext.isOriginal()) {
			return;
		}

		try {
			Field field = Toolbar.class.getDeclaredField("mTitleTextAppearance");
			field.setAccessible(true);
			// The field holds a style resource id; reapplying it with the skin Context resolves
			// that same id against the skin's resources.
			int titleTextAppearance = field.getInt(this);
			setTitleTextAppearance(mSkinContext.getContext(), titleTextAppearance);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	private void resetSubtitleTextAppearance() {
		if (mSkinContext == null || mSkinContext.isOriginal()) {
			return;
		}

		try {
			Field field = Toolbar.class.getDeclaredField("mSubtitleTextAppearance");
			field.setAccessible(true);
			// Same steps as the title, using mSubtitleTextAppearance and
			// setSubtitleTextAppearance.
			int subtitleTextAppearance = field.getInt(this);
			setSubtitleTextAppearance(mSkinContext.getContext(), subtitleTextAppearance);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	private void replaceCollapseIcon(String fieldName, Object value) {
		try {
			Field field = Toolbar.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(this, value);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	private void ensureCollapseButtonView(Drawable d) {
		try {
			Field field = Toolbar.class.getDeclaredField("mCollapseButtonView");
			field.setAccessible(true);
			Object obj = field.get(this);
			if (obj != null) {
				((ImageButton)obj).setImageDrawable(d);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
