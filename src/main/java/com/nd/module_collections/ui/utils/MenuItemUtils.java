/*
 * Sets a menu item's icon from the skin-aware drawable CommonSkinUtils returns for a resource id.
 * When no skinned drawable is found, it falls back to the plain resource id.
 */
package com.nd.module_collections.ui.utils;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

public class MenuItemUtils {

    public static void setMenuIcon(MenuItem menuItem, int res) {
        Drawable drawable = CommonSkinUtils.getDrawable(res);
        if (drawable != null) {
            menuItem.setIcon(drawable);
        } else {
            menuItem.setIcon(res);
        }
    }

}
