/*
 * Contract for a source of skin resources. It exposes the Context and base Context, the theme and
 * Resources, the package name, and whether it is the original unskinned source. It also provides
 * lookups of drawables, colors, color state lists, typed arrays, int, string and text arrays,
 * dimensions, and attr and style identifiers, each either by resource name or by an original
 * resource id. convertResourceId takes an original id as well.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public interface SkinContext {

	/**
	 * Resource type names for drawable and mipmap lookups by name.
	 */
	public static String RES_TYPE_DRAWABLE = "drawable";
	public static String RES_TYPE_MIPMAP = "mipmap";
	public Context getContext();
    public Context getBaseContext();

	Resources.Theme getTheme();

	Resources getResources();

	public String getPageageName();

	public boolean isOriginal();

	public Drawable getDrawable(String resName);

	public Drawable getDrawable(int originalResId);

	public int getColor(String resName);

	public int getColor(int originalResId);

	public ColorStateList getColorStateList(String resName);

	public ColorStateList getColorStateList(int originalResId);

	public TypedArray obtainTypedArray(String resName);

	public TypedArray obtainTypedArray(int id);

	public int[] getIntArray(String resName);

	public int[] getIntArray(int id);

	public String[] getStringArray(String resName);

	public String[] getStringArray(int id);

	public CharSequence[] getTextArray(String resName);

	public CharSequence[] getTextArray(int id);

	public int getAttrIdentifier(String resName);
	
	public int getAttrIdentifier(int originalResid);
	
	public int getStyleIdentifier(String resName);
	
	public int getStyleIdentifier(int originalResid);
	
	public float getDimension(String resName);
	
	public float getDimension(int id);
	
	public int getDimensionPixelSize(String resName);
	
	public int getDimensionPixelSize(int id);
	
	public int convertResourceId(int originalResId);
}
