/*
 * Reads skin markings from a view's layout attributes during inflation and turns them into
 * SkinItem records for subclasses to apply. A view opts in with a filter attribute in the skin
 * namespace that lists attribute names. get walks the view's attributes and handles each listed
 * one whose value is a resource or theme reference: it resolves the value's type and entry name
 * through the app Resources, following theme attributes through getAttrResource. A style attribute
 * goes to getStyleItem instead, which reads that style's entries for the attributes in
 * SkinRetrieveStytle and keeps those named in the filter with a "style." prefix.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.LayoutInflaterFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nd.android.skin.R;
import com.nd.android.skin.attr.AttrFactory;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Leaves onCreateView to subclasses; parseSkinAttr is the shared entry point they call for each
 * created view.
 */
public abstract class AbstractSkinInflaterFactory implements LayoutInflaterFactory {

    public AbstractSkinInflaterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These hooks do nothing unless a subclass overrides them.
     */
    public void applySkin(SkinContext skinContext) {
    }
    public void addSkinAttrs(List<SkinItem> items) {
    }
    public void addSkinAttr(SkinItem item) {
    }
    public void clean() {
    }
    /**
     * Returns null when the view has no filter attribute, otherwise a list that may be empty, so
     * callers must check for null.
     */
    protected List<SkinItem> parseSkinAttr(Context context, View view, AttributeSet 		attrs) {
        return get(context, view, attrs);
    }

    private static List<SkinItem> get(Context context, View view, AttributeSet attrs) {

        // For example, filter="textColor, style.background" marks textColor directly and
        // background through the view's style.
        String filter = attrs.getAttributeValue("http://schemas.android.com/android/skin", "filter");
        if (TextUtils.isEmpty(filter)) {
            return null;
        }

        // Spaces are removed before splitting, so "textColor, style.background" gives
        // ["textColor", "style.background"], and later matching is by exact name.
        String[] filters = filter.replaceAll(" ", "").split(",");
        List<String> filterAttrNames = Arrays.asList(filters);
        List<SkinItem> skinItems = new ArrayList<SkinItem>();
        List<SkinItem> styleSkinItems = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            // The style attribute itself is never checked against the filter; only its entries are
            // filtered, using the "style."-prefixed names.
            if (attrName.equals("style")) {
                styleSkinItems = getStyleItem(context, view, attrValue,
                        getStyleFilter(filterAttrNames));
            } else {
                if (!filterAttrNames.contains(attrName))
                    continue;
                SkinAttr skinAttr = AttrFactory.getInstance().getSkinAttr(
                        attrName);
                // Literal values such as "#fff" or "12sp" are skipped, because only references
                // starting with "@" or "?" can be re-resolved against a skin; attributes with no
                // registered SkinAttr are skipped too.
                if (skinAttr == null
                        || !(attrValue.startsWith("@") || attrValue
                        .startsWith("?"))) {
                    continue;
                }
                // The value is parsed as a number after its first character, which is the form
                // compiled layouts give references in.
                SkinItem item = createSkinItem(context, view, attrName,
                        attrValue);
                if (item != null)
                    skinItems.add(item);
            }
        }

        // Items taken from the style are appended after the items set directly on the view.
        if (styleSkinItems != null)
            skinItems.addAll(styleSkinItems);
        return skinItems;

    }

    /**
     * Resolves the style named by a view's style attribute and returns items for the style entries
     * listed in filters; the result is empty rather than null when nothing matches.
     */
    private static List<SkinItem> getStyleItem(Context context, View view,
                                               String attrValue, List<String> filters) {
        List<SkinItem> skinItems = new ArrayList<SkinItem>();
        String styleName = null;
        // A "?" value names a theme attribute that holds a style: its id is parsed, or looked up
        // by name if parsing fails, and the entry name of the theme's value becomes the style
        // name.
        if (attrValue.startsWith("?")) {
            int styleAttrResId = 0;
            try
            {
                styleAttrResId = Integer.parseInt(attrValue.substring(1));
            }
            catch (NumberFormatException e)
            {
                // getIdentifier gives 0 when no attr has that name, and a 0 id skips the lookup
                // below.
                styleAttrResId = context.getResources().getIdentifier(attrValue.substring(1), "attr", context.getPackageName());
            }

            if (styleAttrResId != 0) {
                String typeName = context.getResources()
                        .getResourceEntryName(styleAttrResId);
                String[] res = getAttrResource(context, typeName);
                if (res != null && res.length == 2)
                    styleName = res[1];
            }

        } else {
            // Compiled layouts give the style as a numeric id, such as "@2131755123", whose entry
            // name is used; otherwise removes the fixed prefix, so "@style/Title" gives "Title".
            try {
                int styleResId = Integer.parseInt(attrValue.substring(1));
                if (styleResId != 0)
                    styleName = context.getResources().getResourceEntryName(styleResId);
            } catch (NumberFormatException e) {
                styleName = attrValue.substring("@style/".length(),
                        attrValue.length());
            }
        }
        if (!TextUtils.isEmpty(styleName)) {
            // Only the entry name is carried forward, so the style is looked up again by name in
            // the app package.
            int styleResourceId = context.getResources().getIdentifier(styleName,"style", context.getPackageName());
            // For each index this gives the resource id the style assigns to that attribute, with
            // -1 below meaning the style leaves it unset.
            TypedArray arr = context.obtainStyledAttributes(styleResourceId,R.styleable.SkinRetrieveStytle);
            for (int i = 0; i < R.styleable.SkinRetrieveStytle.length; i++) {
                int id = arr.getResourceId(i, -1);
                if (id != -1) {
                    // The styleable entry's own name must appear in the filter; for example,
                    // "style.textColor" becomes "textColor" after getStyleFilter.
                    String skinAttrName = context.getResources().getResourceEntryName(R.styleable.SkinRetrieveStytle[i]);

                    if (filters.contains(skinAttrName)) {
                        String resName = context.getResources().getResourceEntryName(id);
                        String resTypeName = context.getResources().getResourceTypeName(id);
                        SkinItem skinItem = createSkinItem(context, view,
                                skinAttrName, resTypeName, resName);
                        if (skinItem != null)
                            skinItems.add(skinItem);

                    }
                }
            }
        }

        return skinItems;
    }

    /**
     * Builds a SkinItem from a type and entry name, first resolving an "attr" type through the
     * current theme to the resource it points at. Returns null when no SkinAttr handles attrName
     * or when the theme does not resolve the attribute.
     */
    private static SkinItem createSkinItem(Context context, View view,
                                           String attrName, String resTypeName, String resName) {
        SkinItem result = null;
        SkinAttr skinAttr = AttrFactory.getInstance().getSkinAttr(attrName);
        if (skinAttr != null) {

            if (resTypeName.equals("attr")) {
                String[] res = getAttrResource(context, resName);
                if (res != null && res.length == 2)
                    result = new SkinItem(view, skinAttr, res[0], res[1]);

            } else {
                result = new SkinItem(view, skinAttr, resTypeName, resName);
            }
        }
        return result;
    }

    private static SkinItem createSkinItem(Context context, View view,
                                           String attrName, String attrValue) {
        int id = Integer.parseInt(attrValue.substring(1));
        if (id != 0) {

            String resTypeName = context.getResources().getResourceTypeName(id);
            String resName = context.getResources().getResourceEntryName(id);
            return createSkinItem(context, view, attrName, resTypeName, resName);
        }
        return null;
    }

    /**
     * Returns {typeName, entryName} for the resource a theme attribute points to, or null if the
     * theme does not define it. resolveRefs is false, so tf.data is read as the id of the
     * referenced resource rather than its final value.
     */
    private static String[] getAttrResource(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "attr",
                context.getPackageName());
        TypedValue tf = new TypedValue();

        // 解析属性
        boolean result = context.getTheme().resolveAttribute(id, tf, false);

        if (result) {
            int resId = tf.data;
            String resName = context.getResources().getResourceEntryName(resId);
            String resTypeName = context.getResources().getResourceTypeName(
                    resId);
            return new String[] { resTypeName, resName };

        }
        return null;
    }

    /**
     * Keeps only names with the "style." prefix and strips that prefix, so ["background",
     * "style.textColor"] gives ["textColor"].
     */
    private static List<String> getStyleFilter(List<String> filters) {
        List<String> filterStr = new ArrayList<String>();
        for (String filter : filters) {
            if (filter.startsWith("style.")) {
                filterStr.add(filter.substring(filter.indexOf(".") + 1));
            }
        }
        return filterStr;
    }
}
