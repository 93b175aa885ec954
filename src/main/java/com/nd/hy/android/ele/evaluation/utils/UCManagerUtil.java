/*
 * Wraps the UCManager singleton to report whether a current user exists and to fetch a user's
 * avatar by uid and image size.
 */
package com.nd.hy.android.ele.evaluation.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 登录状态和用户头像
 */
public class UCManagerUtil {
    public UCManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否用户已登录
     */
    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }


    /**
     * 获取用户头像
     */
    public static String getAvatarWithUid(long uid, int imageSize) {
        // Passes null as the middle argument and forwards imageSize unchanged.
        return UCManager.getInstance().getAvatarWithUid(uid, null, imageSize);
    }
}
