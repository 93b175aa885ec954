/*
 * Builds the skin wrapper for a page context. It returns SkinWrapper.NONE when EleCommonsManager
 * reports no skin for the context, and SkinWrapper.UN_CREATE when the context does not implement
 * ISkinDelegate or skin creation throws. Otherwise it wraps the Skin made from the context,
 * delegate and theme.
 */
package com.nd.ele.android.view.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.wrapper.SkinWrapper;

/**
 * Ele Skin 工具类
 * @hide
 */
class SkinUtils {

    private SkinUtils() {
    }

    @NonNull
    static SkinWrapper create(@NonNull Context context, AppCompatDelegate
            appCompatDelegateImpl, int theme) {
        if (!EleCommonsManager.INSTANCE.isHasSkin(context)) {
            return SkinWrapper.NONE;
        }
        final String className = context.getClass().getName();
        if (!(context instanceof ISkinDelegate)) {
            Log.wtf("skin-support", className + " not instanceof ISkinDelegate!!!");
            return SkinWrapper.UN_CREATE;
        }
        SkinWrapper skinWrapper;
        // Throwable is caught rather than only Exception, so any failure inside Skin.create is
        // logged and gives UN_CREATE instead of reaching the caller.
        try {
            final Skin baseSkin = Skin.create(context, appCompatDelegateImpl, theme);
            skinWrapper = new SkinWrapper(baseSkin);
        } catch (Throwable throwable) {
            skinWrapper = SkinWrapper.UN_CREATE;
            Log.wtf("skin-support", className + " create skin fail : " + throwable.getMessage());
        }

        return skinWrapper;
    }

}
