/*
 * Reports whether a view's top-left corner falls inside the default display's pixel size.
 */
package com.nd.sdp.android.ele.swipe.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public class ViewUtil {
    public static boolean isInScreen(Activity activity, View v) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Only upper bounds are checked, so a negative x or y still counts as in screen.
        return location[0] < width && location[1] < height;
    }
}
