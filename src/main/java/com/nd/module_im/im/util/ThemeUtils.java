/*
 * Theme and resource helpers: they resolve a theme attribute to a resource id, build Resources for
 * an external asset path, and set menu icons from the skin with a fallback.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.lang.reflect.Method;

public class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * 获取属性的资源id
     *
     * @param attr  属性id
     *
     * @return  相应属性的资源id
     */
    public static int getAttrResourceId(Context context, int attr) {
        int resourceId = 0;
        try {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, references are followed to the final resource; the id stays 0
            // if nothing resolves or an exception occurs.
            context.getTheme().resolveAttribute(attr, typedValue, true);
            resourceId = typedValue.resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceId;
    }

    public static Resources getPackageResource(Context context, String assetPath) throws Exception {
        //加载资源包
        AssetManager am = AssetManager.class.newInstance();
        Method addAssetPath = am.getClass().getMethod("addAssetPath", String.class);
        addAssetPath.invoke(am, assetPath);

        //根据加载进来的资源包生成Resource
        Resources superRes = context.getResources();
        // The new Resources reuse the context's display metrics and configuration, so lookups
        // match the current screen.
        return new Resources(am, superRes.getDisplayMetrics(), superRes.getConfiguration());
    }

    public static void setMenuIconFromSkin(MenuItem menuItem, int resId) {
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        // When the skin has no drawable for the id, the app's own resource is used.
        if (drawable != null) {

            menuItem.setIcon(drawable);
        } else {
            menuItem.setIcon(resId);
        }
    }
}
