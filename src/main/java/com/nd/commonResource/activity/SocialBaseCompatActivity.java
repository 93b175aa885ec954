package com.nd.commonResource.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.android.skin.loader.PageContext;

/**
 * Base screen of the social modules: a skinned AppCompat activity whose menu icons are taken
 * from the current skin.
 */
public class SocialBaseCompatActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because views created there already use it.
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /** 设置页面主题，在创建之前调用；子类可换成对话框等主题 */
    protected void initTheme() {
    }

    /**
     * Sets the menu item's icon to the skin's drawable for the given resource id; a missing item
     * is ignored, and the original drawable is used when the skin has none.
     */
    protected void setMenuIconFromSkin(MenuItem menuItem, int drawableResId) {
        if (menuItem == null) {
            return;
        }
        Drawable icon = null;
        try {
            icon = PageContext.getSystemSkinContext().getDrawable(drawableResId);
        } catch (RuntimeException e) {
            icon = null;
        }
        if (icon != null) {
            menuItem.setIcon(icon);
        } else {
            // Falls back to the drawable with the same resource id from the app's own resources.
            menuItem.setIcon(drawableResId);
        }
    }
}
