/*
 * A ContextThemeWrapper that keeps the base Context's own theme id and carries a SkinContext for
 * skinned views built from it; getActivity walks the chain of base Contexts to find the enclosing
 * Activity.
 */
package com.nd.android.skin.loader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建插拔式皮肤请使用此<b>ContextThemeWrapper</b><br/>
 * Android UI控件的皮肤一般是属于主题的一部分，不能直接使用某一个UI控件的Context，否则渲染皮肤将不成功
 *
 */
public class SkinContextThemeWrapper extends ContextThemeWrapper {
    private SkinContext mSkinContext;

    /**
     * See {@link ContextThemeWrapper#ContextThemeWrapper(Context, int)}.
     *
     */
    public SkinContextThemeWrapper(Context base, SkinContext skinContext) {
        // Reuses the base's theme id, read by reflection, which is 0 if that read fails.
        super(base, PageContext.getOriginalThemeId(base));

        mSkinContext = skinContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SkinContext getSkinContext() {
        return mSkinContext;
    }

    /**
     * @return 返回Context对应的Activity
     */
    public Activity getActivity() {
        Context context = this;
        Activity activity = null;
        // Starts from this wrapper's base and stops at the first Activity; returns null if the
        // chain of wrappers ends without one.
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
        }
        return activity;
    }
}
