/*
 * Static entry points over the shared PartialSkinManager. create sets up the manager for a skin
 * file, applies the theme, and builds a Skin whose inflater factory reads from the shared skin
 * context. changeSkin starts a skin load, and restore and getSkinContext reach the same context.
 * The three resource getters first ask the skin context, but only when the registered switch
 * allows it. When that yields nothing usable, they read the same id through CommonSkinUtils with
 * the given context.
 */
package com.nd.sdp.android.common.res.partialSkin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatDelegate;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.AbstractSkinInflaterFactory;
import com.nd.android.skin.loader.SkinCompatInflaterFactory;
import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.SkinInflaterFactory;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import rx.Observable;

/**
 * 局部更换皮肤工具类
 */
public class PartialSkinUtils {

    /**
     * 根据皮肤文件包创建 Skin
     */
    public static Skin create(Context context, AppCompatDelegate delege, int themeId, String skinFilePath) {
        // Must run first: every getSkinContext call below throws until init has created the
        // context.
        PartialSkinManager.INSTANCE.init(context, skinFilePath);
        // A themeId of 0 leaves the current theme as is. A context implementing ISkinDelegate gets
        // it through setSysTheme instead of setTheme.
        if (themeId != 0) {
            if (context instanceof ISkinDelegate) {
                ((ISkinDelegate) context).setSysTheme(themeId);
            } else {
                context.setTheme(themeId);
            }
        }
        AbstractSkinInflaterFactory factory;
        // With an AppCompat delegate the compat inflater factory is used; without one, a plain
        // factory built on the context.
        if (delege != null) {
            factory = new SkinCompatInflaterFactory(delege, getSkinContext());
        } else {
            factory = new SkinInflaterFactory(context, getSkinContext());
        }
        return Skin.create(context, getSkinContext(), delege, themeId, factory);
    }

    /**
     * 切换皮肤
     */
    public static Observable<Resources> changeSkin(Context context, String skinFilePath) {
        // init guarantees the context exists before the load. For a path whose cached Resources
        // are alive, init has already restored them synchronously, before anything subscribes.
        PartialSkinManager.INSTANCE.init(context, skinFilePath);
        return PartialSkinManager.INSTANCE.changeSkinPath(context, skinFilePath);
    }

    /**
     * 当切换皮肤时刷新数据
     */
    public static void restore(Resources newResources, String packageName) {
        // Throws IllegalArgumentException if the manager was never initialised.
        PartialSkinManager.INSTANCE.getSystemSkinContext().restore(newResources, packageName);
    }

    /**
     * 获取运行时的 SkinContext
     */
    public static SkinContext getSkinContext() {
        return PartialSkinManager.INSTANCE.getSystemSkinContext();
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableId) {
        // null marks "no skin result". A missing resource in the skin is printed and then falls
        // through to the app's drawable.
        Drawable result = null;
        if (PartialSkinManager.INSTANCE.isAllowedToSkin()) {
            try {
                result = getSkinContext().getDrawable(drawableId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // With a null context and no skin result, the method returns null.
        if (result == null && context != null) {
            result = CommonSkinUtils.getDrawable(context, drawableId);
        }
        return result;
    }

    public static int getColor(Context context, @ColorRes int colorId) {
        // 0 marks "no skin result". A skin color that really is 0x00000000 is treated as missing
        // and replaced with the app's color for the same id.
        int result = 0;
        if (PartialSkinManager.INSTANCE.isAllowedToSkin()) {
            try {
                result = getSkinContext().getColor(colorId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (result == 0 && context != null) {
            result = CommonSkinUtils.getColor(context, colorId);
        }
        return result;
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int id) {
        // -1 marks "no skin result", and any negative value triggers the fallback. A skin size of
        // 0 is kept.
        int result = -1;
        if (PartialSkinManager.INSTANCE.isAllowedToSkin()) {
            try {
                result = getSkinContext().getDimensionPixelSize(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (result < 0 && context != null) {
            result = CommonSkinUtils.getDimensionPixelSize(context, id);
        }
        return result;
    }
}
