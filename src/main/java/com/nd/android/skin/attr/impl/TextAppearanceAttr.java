/*
 * Skins a TextView's textAppearance: apply resolves the style name to a style id through the skin
 * context and applies it with the skin context's own Context.
 */
package com.nd.android.skin.attr.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class TextAppearanceAttr extends SkinAttr
{
    public TextAppearanceAttr()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getAttrName() {
        return "textAppearance";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType)
    {
        // An empty resName or resType skips the work; instanceof also rejects a null view.
        if (view != null && view instanceof TextView &&
                !TextUtils.isEmpty(resName) && !TextUtils.isEmpty(resType))
        {
            int resId = skinContext.getStyleIdentifier(resName);
            // A zero id means the style was not found; a RuntimeException from setTextAppearance
            // is caught and logged so it cannot crash the app.
            if(resId != 0){
                try {
                    ((TextView)view).setTextAppearance(skinContext.getContext(), resId);
                }catch(RuntimeException e){
                    // 这个必须要catch，否则失败会导致主进程直接crash
                    e.printStackTrace();
                }
            }
        }
    }
}
