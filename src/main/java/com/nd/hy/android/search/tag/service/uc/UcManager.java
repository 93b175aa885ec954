/*
 * Static helpers that read the current login from the UCManager singleton on every call and cache
 * nothing. With no logged-in user, isUserLogin is false and the token and user id helpers return
 * an empty string. Otherwise they convert the access token and the uid to text with
 * String.valueOf.
 */
package com.nd.hy.android.search.tag.service.uc;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 获取用户信息
 */
public class UcManager {

    public UcManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isUserLogin() {
        return getCurrentUser() != null;
    }

    public static String getUserToken() {
        CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? String.valueOf(currentUser.getMacToken().getAccessToken()) : "";
    }

    public static String getUserId() {
        CurrentUser currentUser = getCurrentUser();
        return currentUser != null ? String.valueOf(currentUser.getUser().getUid()) : "";
    }

    private static CurrentUser getCurrentUser() {
        return UCManager.getInstance().getCurrentUser();
    }
}
