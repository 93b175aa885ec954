/*
 * Process-wide static state shared across screens; LbsSearchHelper writes lastPosition on its
 * first successful fix that has a city.
 */
package com.nd.social.lbs.config;

import com.amap.api.maps2d.model.LatLng;
import com.nd.sdp.imapp.fix.Hack;

public class GlobalData {
    public static LatLng lastPosition;// 程序运行时间内最后一次定位的位置
    public static String imId;// 选择位置的会话
    public static boolean isJoin = false;

    public GlobalData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
