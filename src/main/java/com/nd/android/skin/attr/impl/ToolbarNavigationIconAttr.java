/*
 * Skins a Toolbar's navigation icon: apply looks up a drawable by resource name in the skin
 * context and sets it as the icon.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class ToolbarNavigationIconAttr extends SkinAttr
{

    public ToolbarNavigationIconAttr()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "navigationIcon";
    }


    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType)
    {
        // Only drawable-typed resources apply; a null view fails instanceof, and a null lookup
        // result leaves the current icon in place.
        if (view != null && view instanceof Toolbar && "drawable".equals(resType))
        {
            Drawable bg = skinContext.getDrawable(resName);
            if (bg != null)
            {
                ((Toolbar)view).setNavigationIcon(bg);
            }
        }
    }
}
