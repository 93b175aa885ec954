/*
 * Skins a Toolbar's title text appearance: apply resolves the style name to an id through the skin
 * context and passes it to setTitleTextAppearance.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class ToobarTitleTextAppearance extends SkinAttr
{

    public ToobarTitleTextAppearance()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "titleTextAppearance";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType)
    {
        if(view instanceof Toolbar){

            // The id is passed on even when it is zero, and resType is not checked; any
            // RuntimeException from the call is caught and logged rather than crashing the app.
            int resId = skinContext.getStyleIdentifier(resName);

            try {
                ((Toolbar)view).setTitleTextAppearance(skinContext.getContext(), resId);
            }catch(RuntimeException e){
                // 如果找不到，这里会有异常，且是运行时异常，导致主进程crash
                // 所以需要catch一下
                e.printStackTrace();
            }
        }
    }
}
