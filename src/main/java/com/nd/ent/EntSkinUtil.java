/*
 * Looks up a color resource by handing it to the common skin library's helper, and the class holds
 * no state and cannot be instantiated.
 */
package com.nd.ent;

import android.content.Context;
import android.support.annotation.ColorRes;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * 取换肤后的资源
 */
public final class EntSkinUtil {

    private EntSkinUtil() {
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return CommonSkinUtils.getColor(context, colorRes);
    }
}
