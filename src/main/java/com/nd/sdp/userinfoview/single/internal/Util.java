/*
 * Static helpers for sizing user-info views and for logging: an icon size in pixels, a minimum
 * text width, and a comma-joined list of view ids.
 */
package com.nd.sdp.userinfoview.single.internal;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.UserInfoView;

import java.util.Collection;
import java.util.Iterator;

public class Util {
    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Halves the stored icon size and passes it to EntUiUtil.dip2px with the given context; a null
     * info object throws here.
     */
    public static int getIconSize(Context context, DBUserInfo dbLoadUserInfo) {
        float iconSize = (float)(dbLoadUserInfo.getIconSize() / 2);
        return EntUiUtil.dip2px(context, iconSize);
    }

    /**
     * Width of the first character plus three dots in the given paint, e.g. text "Anna" measures
     * "A...". Null info or empty text gives 0.
     */
    public static float getTextMinWidth(TextPaint tPaint, DBUserInfo dbLoadUserInfo) {
        float ret = 0.0F;
        if(dbLoadUserInfo != null && !TextUtils.isEmpty(dbLoadUserInfo.getText())) {
            String min = dbLoadUserInfo.getText().substring(0, 1) + "...";
            ret = tPaint.measureText(min);
        }

        return ret;
    }

    /**
     * Joins view ids in iteration order with commas and no trailing comma, e.g. ids 3 and 8 give
     * "3,8". Null or empty input gives an empty string.
     */
    public static String getViewIdString(Collection<? extends UserInfoView> views) {
        String result = "";
        if(views != null) {
            Iterator iterator = views.iterator();

            while(iterator.hasNext()) {
                UserInfoView viewG = (UserInfoView)iterator.next();
                result = result + viewG.getView().getId();
                if(iterator.hasNext()) {
                    result = result + ",";
                }
            }
        }

        return result;
    }
}
