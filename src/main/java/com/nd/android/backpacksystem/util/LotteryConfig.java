/*
 * Holds a static, replaceable package name for the lottery feature; it starts from a built-in
 * default that setPackageName overwrites.
 */
package com.nd.android.backpacksystem.util;

import com.nd.sdp.imapp.fix.Hack;

public final class LotteryConfig {
    private static String packageName = "com.nd.social.lottery";

    private static LotteryConfig instance = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setPackageName(final String packageName) {
        LotteryConfig.packageName = packageName;
    }
}
