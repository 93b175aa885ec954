/*
 * Holds the single constant NO, whose value is "no"; the constructor's branch never runs.
 */
package com.nd.hy.ele.android.search.config;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {

    public static final String NO = "no";

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
