/*
 * Reports whether a user is signed in by asking the shared UCManager instance for its current
 * user.
 */
package com.nd.sdp.rn.common.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * uc提供工具类
 *
 */
public class UCManagerUtil{

    public UCManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取用户是否已经登陆
     * @return true已经登陆, false未曾登陆
     */
    public static boolean isUserLogin() {
        UCManager ucManager = UCManager.getInstance();
        // A null current user is the only case reported as not logged in.
        return ucManager.getCurrentUser() != null;
    }
}
