/*
 * Pairs a page's base Context with a SkinContext so the page's views can be built and skinned.
 * Resource lookups are delegated to the SkinContext. getContext and getTheme return the base
 * Context and its theme while the skin is original; otherwise they build a new theme from the skin
 * Resources. That theme copies the SkinContext's theme and then overlays the skin style whose
 * entry name matches the base Context's theme. getNewContext wraps that theme in a
 * ContextThemeWrapper and sets its resources and theme by reflection, taking a different path for
 * each platform level.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.nd.android.skin.loader.pre17.CustomContextThemeWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PageContext implements SkinContext{

	/**
	 * The page's own Context, which is the source of the original theme id.
	 */
	private Context mBaseContext;
	/**
	 * Supplies the skin Resources, the skin theme and every delegated lookup.
	 */
	private SkinContext mBaseSkinContext;
	/**
	 * 页面包装Context
	 *
	 */
	public PageContext(Context base, SkinContext baseSkinContext) {
		mBaseContext = base;
		mBaseSkinContext = baseSkinContext;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Context getContext() {
		// When a skin is active, a new Context and theme are built on every call; nothing is
		// cached.
		return isOriginal() ? mBaseContext : getNewContext(mBaseContext);
	}

    @Override
    public Context getBaseContext() {
        return mBaseContext;
    }

	@Override
	public Resources.Theme getTheme() {
		return isOriginal() ? mBaseContext.getTheme() : getNewTheme(mBaseContext);
	}

	@Override
	public Resources getResources() {
		return mBaseSkinContext.getResources();
	}

	@Override
	public String getPageageName() {
		return mBaseSkinContext.getPageageName();
	}

	@Override
	public boolean isOriginal() {
		return mBaseSkinContext.isOriginal();
	}

	@Override
	public Drawable getDrawable(String resName) {
		return mBaseSkinContext.getDrawable(resName);
	}

	@Override
	public Drawable getDrawable(int originalResId) {
		return mBaseSkinContext.getDrawable(originalResId);
	}

	@Override
	public int getColor(String resName) {
		return mBaseSkinContext.getColor(resName);
	}

	@Override
	public int getColor(int originalResId) {
		return mBaseSkinContext.getColor(originalResId);
	}

	@Override
	public ColorStateList getColorStateList(String resName) {
		return mBaseSkinContext.getColorStateList(resName);
	}

	@Override
	public ColorStateList getColorStateList(int originalResId) {
		return mBaseSkinContext.getColorStateList(originalResId);
	}

	@Override
	public TypedArray obtainTypedArray(String resName) {
		return mBaseSkinContext.obtainTypedArray(resName);
	}

	@Override
	public TypedArray obtainTypedArray(int id) {
		return mBaseSkinContext.obtainTypedArray(id);
	}

	@Override
	public int[] getIntArray(String resName) {
		return new int[0];
	}

	@Override
	public int[] getIntArray(int id) {
		return mBaseSkinContext.getIntArray(id);
	}

	@Override
	public String[] getStringArray(String resName) {
		return new String[0];
	}

	@Override
	public String[] getStringArray(int id) {
		return mBaseSkinContext.getStringArray(id);
	}

	@Override
	public CharSequence[] getTextArray(String resName) {
		return new CharSequence[0];
	}

	@Override
	public CharSequence[] getTextArray(int id) {
		return mBaseSkinContext.getTextArray(id);
	}

	@Override
	public int getAttrIdentifier(String resName) {
		return mBaseSkinContext.getAttrIdentifier(resName);
	}

	@Override
    public int getAttrIdentifier(int originalResid) {
	    return mBaseSkinContext.getAttrIdentifier(originalResid);
    }

	@Override
	public int getStyleIdentifier(String resName) {
		return mBaseSkinContext.getStyleIdentifier(resName);
	}
	
	@Override
    public int getStyleIdentifier(int originalResid) {
		return mBaseSkinContext.getStyleIdentifier(originalResid);
    }
	
	
	@Override
	public float getDimension(String resName) {
		return mBaseSkinContext.getDimension(resName);
	}

	@Override
	public float getDimension(int id) {
		return mBaseSkinContext.getDimension(id);
	}

	@Override
	public int getDimensionPixelSize(String resName) {
		return mBaseSkinContext.getDimensionPixelSize(resName);
	}

	@Override
	public int getDimensionPixelSize(int id) {
		return mBaseSkinContext.getDimensionPixelSize(id);
	}

	@Override
	public int convertResourceId(int originalResId) {
		return mBaseSkinContext.convertResourceId(originalResId);
	}

	/**
	 * From M on, the constructor that takes a Theme is used and only mResources is replaced. From
	 * JELLY_BEAN_MR1 on, the wrapper is built with theme id 0 and both mResources and mTheme are
	 * replaced. Below that, CustomContextThemeWrapper receives the theme and resources directly.
	 */
	private Context getNewContext(Context context) {
		Resources.Theme newTheme = getNewTheme(context);
		Context newContext = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			newContext = new ContextThemeWrapper(context,
					newTheme);
			replaceObjMember(newContext,"mResources", getResources());
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			newContext = new ContextThemeWrapper(context,
					0);
			replaceObjMember(newContext,"mResources", getResources());
			replaceObjMember(newContext,"mTheme", newTheme);
		} else {
			newContext = new CustomContextThemeWrapper(context,
					newTheme, getResources());
		}
		return newContext;
	}

	/**
	 * Fields are looked up as declared on ContextThemeWrapper itself; if the lookup or the set
	 * fails, the error is printed and the object stays as it was built.
	 */
	private void replaceObjMember(Object object, String name, Object value) {
		try {
			final Class<?> superClass = ContextThemeWrapper.class;
			Field field = superClass.getDeclaredField(name);
			field.setAccessible(true);
			field.set(object, value);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: for a base Context themed with a style named AppTheme, a theme is made from the
	 * skin Resources and copied from the SkinContext's theme. The id that getStyleIdentifier gives
	 * for "AppTheme" is then applied with force true, so the skin style's values win.
	 */
	private Resources.Theme getNewTheme(Context contex) {
		int originalThemeId = getOriginalThemeId(contex);
		String themeResName = contex.getResources().getResourceEntryName(originalThemeId);
		Resources.Theme newTheme = getResources().newTheme();
		newTheme.setTo(mBaseSkinContext.getTheme());
		int newThemeIdentifier = getStyleIdentifier(themeResName);
		newTheme.applyStyle(newThemeIdentifier, true);
		return newTheme;
	}

	/**
	 * 获取Context中Theme的ResId
	 * 
	 */
	public static int getOriginalThemeId(Context context) {
		// Calls getTheme first, then invokes the hidden getThemeResId through reflection on
		// Context; returns 0 if the reflective call fails.
		int resId = 0;
		try {
			context.getTheme();
			Class<?> clazz = Context.class;
			Method method = clazz.getDeclaredMethod("getThemeResId");
			method.setAccessible(true);
			resId = (Integer) method.invoke(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resId;
	}

    /**
     * 获取默认主题的全局Context对象
     *
     */
    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }
}
