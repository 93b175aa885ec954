/*
 * Looks up string and drawable resource ids by name, resolving them against an override package
 * name when one has been set and otherwise the context's own package.
 */
package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 *
 * 获取资源id工具类
 *
 */
public class ResourceUtil {


    public static String getPackageName(Context ctx) {
        String packageName = IncrementalPackageName.INSTANCE.getPackageName();
        // A null or empty override falls back to the context's package, so lookups work even if
        // setPackageName was never called.
        if (TextUtils.isEmpty(packageName)) {
            packageName = ctx.getPackageName();
        }
        return packageName;
    }

    public static int getStringId(Context ctx, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return ctx.getResources().getIdentifier(name, "string", getPackageName(ctx));
    }

    public static int getDrawableId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "drawable", getPackageName(ctx));
    }
}
