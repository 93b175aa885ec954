/*
 * Reads the signed-in user's token, id, nickname and avatar from UCManager's current user. Each
 * getter returns an empty string when isUserLogin reports no user. isUserLogin is checked first so
 * the chained calls run only when a current user exists.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.android.uc.client.log.Logger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 结合UC获取用户信息
 */
public class UCManagerUtil {

    public UCManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * UC用户Token
     * @return 返回用户Token
     */
    public static String getUserToken(){
        String token = "";
        if (isUserLogin()) {
            // The token is the access token of the user's MAC token.
            token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        }
        return token;
    }
    public static String getUserId() {
        String uid = "";
        if (isUserLogin()) {
            // String.valueOf turns whatever getUid returns into text.
            uid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return uid;
    }
    public static String getNickName() {
        String nickName = "";
        if (isUserLogin()) {
            nickName = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
        }
        return nickName;
    }

    /**
     * 判断当前用户是是否已经登录
     *
     * @return 已经登录返回true
     */
    public static boolean isUserLogin() {
        // A NullPointerException thrown during the lookup is logged and treated as logged out
        // rather than passed to the caller.
        try {
            if (UCManager.getInstance().getCurrentUser() != null) {
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            Logger.e(e);
            return false;
        }
    }

    public static String getUserAvatar() {
        String avatar = "";
        if (isUserLogin()) {
            avatar = UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0);
        }
        return avatar;
    }
}
