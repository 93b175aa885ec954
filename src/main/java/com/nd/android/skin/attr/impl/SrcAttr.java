/*
 * Skins the "src" attribute: apply fetches a drawable by resource name from the skin context and
 * sets it as an ImageView's image.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class SrcAttr extends SkinAttr
{
    public SrcAttr()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "src";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType)
    {
        // instanceof is false for null, so a null view is skipped; resType is not checked here,
        // unlike in the color attributes.
        if (view instanceof ImageView)
        {
            Drawable d = skinContext.getDrawable(resName);
            if (d != null)
            {
                ((ImageView) view).setImageDrawable(d);
            }
        }
    }
}
