/*
 * Converts pixel dimensions back into other units using the context's display metrics, and posts
 * operation messages on the default EventBus. The sp helper reads a dimension resource, which
 * Android resolves to pixels, and converts it with the same rule.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

public final class ActUtils {

    /**
     * The guarded print never runs because Boolean.FALSE unboxes to false; the private constructor
     * keeps these helpers static-only.
     */
    private ActUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reverses TypedValue.applyDimension by dividing the pixel value by the pixels per unit. With
     * density 2.0, 48 px as DIP gives 24; with xdpi 254, 50 px as MM gives 50 / 10 = 5. Any unit
     * not listed falls to default and returns 0.
     */
    public static float getDiminesOriginalValue(Context context, int unit, float value)
    {
        float result = 0;
        DisplayMetrics metrics;

        metrics = context.getResources().getDisplayMetrics();

        switch (unit)
        {
            case TypedValue.COMPLEX_UNIT_PX:
                result = value;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                result = value / metrics.density;
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                result = value / metrics.scaledDensity;
                break;
            case TypedValue.COMPLEX_UNIT_PT:
                result = value / (metrics.xdpi * (1.0f / 72) );
                break;
            case TypedValue.COMPLEX_UNIT_IN:
                result = value / metrics.xdpi;
                break;
            case TypedValue.COMPLEX_UNIT_MM:
                result = value / (metrics.xdpi * (1.0f / 25.4f) );
                break;
            default:
                break;
        }

        return result;
    }

    public static float getDiminesSpValue(Context context, int diminesId) {
        float value = context.getResources().getDimension(diminesId);
        return getDiminesOriginalValue(context, TypedValue.COMPLEX_UNIT_SP, value);
    }

    /**
     * 发送消息
     * @param what 内容
     * @param obj 对象
     */
    public static void postActivityOperation(int what, Object obj) {
        // Subscribers receive the Message itself and read what and obj from it.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        EventBus.getDefault().post(msg);
    }
}
