/*
 * Reads the signed-in user's token, id, nickname and avatar from the UCManager singleton. Each
 * getter first calls isUserLogin and, when there is no current user, returns an empty string
 * instead of following the null user. Every call goes back to UCManager, so nothing is cached
 * between calls.
 */
package com.nd.hy.android.video.player.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * Function 获取用户工具类
 */
public class UCManagerUtil {

    public UCManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Function 获取用户token
     */
    public static String getUserToken() {
        String token = "";
        if (isUserLogin()) {
            // The login check covers only the current user; the token object and user object
            // further along the chain are not null-checked.
            token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        }
        return token;
    }

    /**
     * Function 获取用户id
     */
    public static String getUserId() {
        String userId = "";
        if (isUserLogin()) {
            // The uid is turned into text with String.valueOf.
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return userId;
    }

    /**
     * Function 获取用户昵称
     * @return 昵称
     */
    public static String getNickName() {
        String nickName = "";
        if (isUserLogin()) {
            nickName  = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
        }
        return nickName;
    }

    /**
     * Function 判断是否登陆
     */
    public static boolean isUserLogin() {
        // Login is judged only by whether UCManager reports a current user.
        return UCManager.getInstance().getCurrentUser() != null;
    }

    /**
     * Function 获取头像
     * @return 头像
     */
    public static String getUserAvatar() {
        String avatar = "";
        if (isUserLogin()) {
            // Avatar is requested with the fixed arguments shown.
            avatar  = UCManager.getInstance().getCurrentUser().getUser().getAvatar("",0);
        }
        return avatar;
    }
}
