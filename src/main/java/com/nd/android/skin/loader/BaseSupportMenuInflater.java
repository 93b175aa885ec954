/*
 * A SupportMenuInflater that inflates the menu normally and then parses the same menu resource
 * with SkinMenu to apply skin resources to its items. That second step is skipped when there is no
 * skin context or the original skin is in use.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.view.Menu;

/**
 * 换肤的菜单 Inflater：菜单填充后，可换肤的菜单图标从皮肤中取
 */
public class BaseSupportMenuInflater extends SupportMenuInflater {

    private final Context mContext;
    private final SkinContext mSkinContext;

    public BaseSupportMenuInflater(Context context, SkinContext skinContext) {
        super(context);
        mContext = context;
        mSkinContext = skinContext;
    }

    @Override
    public void inflate(int menuRes, Menu menu) {
        // super must run first so that the menu items exist before SkinMenu looks them up.
        super.inflate(menuRes, menu);
        if (mSkinContext == null || mSkinContext.isOriginal()) {
            return;
        }
        SkinMenu skinMenu = new SkinMenu(mSkinContext);
        skinMenu.parse(mContext, menu, menuRes);
        skinMenu.apply();
    }
}
