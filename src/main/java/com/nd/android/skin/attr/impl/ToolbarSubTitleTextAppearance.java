/*
 * Skins a Toolbar's subtitle text appearance: apply resolves the style name to an id through the
 * skin context and passes it to setSubtitleTextAppearance.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class ToolbarSubTitleTextAppearance extends SkinAttr
{

    public ToolbarSubTitleTextAppearance()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "subtitleTextAppearance";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType)
    {
        if(view instanceof Toolbar){

            // The id is used even when it is zero, and resType is not checked; a RuntimeException
            // from the call is caught and logged instead of propagating.
            int resId = skinContext.getStyleIdentifier(resName);
            try {
                ((Toolbar)view).setSubtitleTextAppearance(skinContext.getContext(), resId);
            }catch(RuntimeException e){
                // 错误没找到
                e.printStackTrace();
            }
        }
    }
}
