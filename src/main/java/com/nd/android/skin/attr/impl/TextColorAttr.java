/*
 * Skins a TextView's text color: apply prefers a color state list so that per-state colors
 * survive, and falls back to a single color only when no list is found.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class TextColorAttr extends SkinAttr
{
    public TextColorAttr()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "textColor";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType)
    {
        // Only color-typed resources apply; the instanceof check below also skips a null view.
        if ("color".equals(resType))
        {
            if (view instanceof TextView)
            {

                ColorStateList colorlist = skinContext.getColorStateList(resName);
                if(colorlist != null){
                    ((TextView) view).setTextColor(colorlist);
                }else{
                    int color = skinContext.getColor(resName);

                    // Zero, which is also transparent black, is treated as not found and leaves
                    // the current color.
                    if(color != 0){
                        ((TextView) view).setTextColor(color);
                    }
                }

            }
        }
    }
}
