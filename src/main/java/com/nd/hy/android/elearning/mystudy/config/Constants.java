/*
 * Three filter tokens for the custom time option: "no", "lessthen" and "morethen".
 */
package com.nd.hy.android.elearning.mystudy.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的学习-筛选2级-自定义时间
 */
public class Constants {
    public Constants(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public static final String NO = "no";
    public static final String LESS_THEN = "lessthen";
    public static final String MORE_THEN = "morethen";
}
