/*
 * Holds two compile-time switches, one for debug behaviour and one for printing every log hint.
 */
package com.nd.sdf.activityui.common;

import com.nd.sdp.imapp.fix.Hack;

public class ActGlobalCfg {
    public static final boolean isDebug = true;//FIXME debug 打开
    public static final boolean isOutputLog = false;//输出所有log提示

    public ActGlobalCfg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
