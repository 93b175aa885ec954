/*
 * Stores the user's font-size choice per user as a small integer level through Remember, and maps
 * it to and from FontStyle_* style resources. setFontStyle and setFontStyleLevel write the level;
 * getFontStyle and getFontStyleLevel read it, defaulting to medium. The two largest levels are
 * honoured only while the default locale equals Locale.CHINA; elsewhere, reading either one
 * rewrites the stored level to large. The name and style arrays used by the picker helpers are
 * matched by index.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import java.util.Locale;

public class FontPref {

    /**
     * %s is filled with KEY_UID, e.g. uid "42" gives sdp_common_font_style_42; before setUserId is
     * called the key ends in "null" and is shared by every caller.
     */
    public static final String KEY_FONT_STYLE = "sdp_common_font_style_%s";
    public static String KEY_UID;

    /**
     * Must run before the getters and setters for them to use this user's key; being static, it
     * switches the key for the whole process.
     */
    public static void setUserId(String uid) {
        KEY_UID = uid;
    }

    /******  本地保存的字体大小的枚举值  ******/
    private static final int PREF_SMALL = 0;
    /**
     * These numbers are what gets persisted and what getFontStyleLevel returns as a picker index,
     * so changing them would remap saved choices.
     */
    private static final int PREF_MEDIUM = 1;  //默认
    private static final int PREF_LARGE = 2;
    private static final int PREF_XLARGE = 3;
    private static final int PREF_XXLARGE = 4;

    public FontPref() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存字体大小
     *
     * @param pFontStyle 字体大小对应的Style资源ID
     */
    public static void setFontStyle(int pFontStyle) {
        int prefValue;

        if (pFontStyle == R.style.FontStyle_Small) {
            prefValue = PREF_SMALL;

        } else if (pFontStyle == R.style.FontStyle_Medium) {
            prefValue = PREF_MEDIUM;

        } else if (pFontStyle == R.style.FontStyle_Large) {
            prefValue = PREF_LARGE;

        } else if (pFontStyle == R.style.FontStyle_XLarge) {
            prefValue = PREF_XLARGE;

        } else if (pFontStyle == R.style.FontStyle_XXLarge) {
            prefValue = PREF_XXLARGE;

        } else {
            // Any style ID not in the list is stored as medium.
            prefValue = PREF_MEDIUM;
        }

        Remember.putInt(String.format(KEY_FONT_STYLE, KEY_UID), prefValue);

    }

    /**
     * 获取字体大小
     *
     * @return 返回保存的字体大小，如果没有则返回默认的中号，返回结果为边框的Style资源ID
     */
    @StyleRes
    public static int getFontStyle() {
        int fontStyle;
        // Stored values outside 0..4 fall to the default branch and read as medium without being
        // rewritten.
        int prefValue = Remember.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);


        switch (prefValue) {
            case PREF_SMALL:
                fontStyle = R.style.FontStyle_Small;
                break;
            case PREF_MEDIUM:
                fontStyle = R.style.FontStyle_Medium;
                break;
            case PREF_LARGE:
                fontStyle = R.style.FontStyle_Large;
                break;
            case PREF_XLARGE:
                // Outside Locale.CHINA an extra-large choice is persisted back as large, so later
                // reads on any locale return large.
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    fontStyle = R.style.FontStyle_XLarge;
                } else {
                    setFontStyle(R.style.FontStyle_Large);
                    fontStyle = R.style.FontStyle_Large;
                }
                break;
            case PREF_XXLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    fontStyle = R.style.FontStyle_XXLarge;
                } else {
                    setFontStyle(R.style.FontStyle_Large);
                    fontStyle = R.style.FontStyle_Large;
                }
                break;
            default:
                fontStyle = R.style.FontStyle_Medium;
        }
        return fontStyle;

    }

    /**
     * 获取字体大小实际枚举position值
     */
    @SuppressWarnings("unused")
    public static int getFontStyleLevel() {
        int level;
        int prefValue = Remember.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);

        // Levels 0 to 2 are returned as stored; a stored 3 under an English locale is rewritten
        // and returned as 2.
        switch (prefValue) {
            case PREF_SMALL:
            case PREF_MEDIUM:
            case PREF_LARGE:
                level = prefValue;
                break;
            case PREF_XLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    level = PREF_XLARGE;
                } else {
                    setFontStyleLevel(PREF_LARGE);
                    level = PREF_LARGE;
                }
                break;
            case PREF_XXLARGE:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    level = PREF_XXLARGE;
                } else {
                    setFontStyleLevel(PREF_LARGE);
                    level = PREF_LARGE;
                }
                break;
            default:
                level = PREF_MEDIUM;
        }
        return level;
    }

    /**
     * 设置字体大小实际枚举position值
     */
    @SuppressWarnings("unused")
    public static void setFontStyleLevel(int level) {
        int prefValue = level;
        // Clamps into 0..4: -3 is stored as 0 and 9 as 4. The locale cap is not applied here; it
        // takes effect on the next read.
        if (prefValue < 0) {
            prefValue = 0;
        }
        if (prefValue > PREF_XXLARGE) {
            prefValue = PREF_XXLARGE;
        }
        Remember.putInt(String.format(KEY_FONT_STYLE, KEY_UID), prefValue);
    }

    /**
     * 字体最大的索引值
     */
    @SuppressWarnings("unused")
    public static int getMaxFontStyleLevel() {
        // Gives 4 under Locale.CHINA and 2 elsewhere, matching the cap the getters apply.
        if (Locale.CHINA.equals(Locale.getDefault())) {
            return PREF_XXLARGE;
        } else {
            return PREF_LARGE;
        }
    }

    /**
     * 字体最小的索引值
     */
    @SuppressWarnings("unused")
    public static int getMinFontStyleLevel() {
        return PREF_SMALL;
    }


    /**
     * 从FontSize属性集里取指定边框的指定属性
     *
     * @param pContext  上下文
     * @param pStyle    边框StyledId
     * @param pStylable 属性集资源ID
     * @return 对应属性值
     */
    public static int getSizeByLevel(final Context pContext, @StyleRes int pStyle, @StyleableRes int pStylable) {

        // pStylable is an index into the FontSize styleable of the given style; 0 px comes back
        // when the style does not set it, and recycle releases the TypedArray after the read.
        TypedArray ta = pContext.obtainStyledAttributes(pStyle, R.styleable.FontSize);
        int textSize = ta.getDimensionPixelSize(pStylable, 0);
        ta.recycle();
        return textSize;
    }

    /**
     * 从StringArray里获取所有的Style资源ID
     *
     * @param resources 系统默认Resources信息{@link Resources#getSystem()}
     * @return 所有的style资源ID
     */
    @StyleRes
    public static int[] getStyleResArray(Resources resources) {

        String[] fontStyleNames = getStyleNameArray(resources);
        // The length of the FontStyleName array decides the set: three names give small to large,
        // otherwise all five styles are returned in level order.
        if (fontStyleNames.length == 3) {
            return new int[]{
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large
            };
        } else {
            return new int[]{
                    R.style.FontStyle_Small,
                    R.style.FontStyle_Medium,
                    R.style.FontStyle_Large,
                    R.style.FontStyle_XLarge,
                    R.style.FontStyle_XXLarge
            };
        }


    }

    /**
     * 获取所有的字体大小名称
     *
     * @param resources 系统默认Resources信息{@link Resources#getSystem()}
     * @return 所有的字体大小名称
     */
    public static String[] getStyleNameArray(Resources resources) {
        return resources.getStringArray(R.array.FontStyleName);
    }

    /**
     * 获取当前选中的的fontStyle名称
     *
     * @param resources 系统默认Resources信息{@link Resources#getSystem()}
     * @return 获取当前选中的的fontStyle名称，如果不存在，则返回空字符串，不会为null
     */
    public static String getFontStyleName(Resources resources) {

        int currentStyle = getFontStyle();
        int[] styleArray = getStyleResArray(resources);
        String[] styleNameArrays = getStyleNameArray(resources);

        // Walks styles and names in step and returns the name at the matching index, e.g. a
        // current FontStyle_Large gives the third name; if the current style is not in the array,
        // such as extra-large with only three names, the result is the empty string.
        for (int i = 0; i < styleArray.length; i++) {
            if (styleArray[i] == currentStyle) {
                return styleNameArrays[i];
            }
        }
        return "";
    }
}
