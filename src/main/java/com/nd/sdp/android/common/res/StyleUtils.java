package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.nd.sdp.imapp.fix.Hack;

public class StyleUtils {
    public StyleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取携带指定 style 信息的 LayoutInflater
     * <p>下列方式创建的LayoutInflater都带有 style 信息
     * <ul>
     * <li>Activity拿到的LayoutInflater</li>
     * <li>Fragment拿到的LayoutInflater</li>
     * <li>{@link LayoutInflater#from(Context)}</li>
     * <li>{@link Context#getSystemService(String)}</li>
     * </ul></p>
     * <p>
     * <p>如果代码中需要获得使用对应style属性的inflater对象，可以用这个方法拿到使用指定 style 的inflater</p>
     *
     * @param pContext 上下文
     * @param pStyle   样式
     * @return 携带 Theme 的 LayoutInflater
     */
    public static LayoutInflater getThemeInflater(@NonNull final Context pContext, @StyleRes final int pStyle) {
        if (pContext == null) {
            throw new IllegalArgumentException();
        }
        ContextThemeWrapper ctxWrapper = new ContextThemeWrapper(pContext, pStyle);
        // The font style is layered on top of pStyle, so text sizes follow the user setting;
        // getThemeContext does not apply it.
        ctxWrapper.getTheme().applyStyle(FontPref.getFontStyle(), true);
        return LayoutInflater.from(ctxWrapper);
    }

    public static Context getThemeContext(@NonNull final Context pContext, @StyleRes final int pStyle) {
        if (pContext == null) {
            throw new IllegalArgumentException();
        }
        return new ContextThemeWrapper(pContext, pStyle);
    }

    /**
     * {@link ContextThemeWrapper} to {@link android.app.Activity} conversion
     *
     * @param pContext 上下文
     * @return Activity
     */
    @Deprecated
    public static Activity contextThemeWrapperToActivity(@NonNull final Context pContext) {

        if (pContext instanceof Activity) {
            return (Activity) pContext;

        } else if (pContext instanceof ContextWrapper) {
            // This walks base contexts until an Activity is found, and throws if the chain ends
            // without one.
            return contextThemeWrapperToActivity(((ContextWrapper) pContext).getBaseContext());
        }

        throw new IllegalArgumentException();
    }

    /**
     * Resolve the corresponding {@code Activity} in it's parent hierachy.
     *
     * @param context the context to resolve from.
     * @return the instance of Activity if any at all.
     */
    @Nullable
    public static Activity contextWrapperToActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return contextWrapperToActivity(((ContextWrapper) context).getBaseContext());
        }
        // Unlike the deprecated variant, this returns null instead of throwing.
        return null;
    }
}
