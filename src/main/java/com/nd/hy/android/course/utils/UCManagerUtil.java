/*
 * Reads the signed-in account's token, id, nickname and avatar from the UCManager singleton. Each
 * getter first checks isUserLogin, so with no current user it returns an empty string instead of
 * chaining calls on a null user.
 */
package com.nd.hy.android.course.utils;

import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil {

    public static String getUserToken() {
        String userToken = "";
        if (isUserLogin()) {
            userToken = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        }
        return userToken;
    }

    public static String getUserId() {
        String userId = "";
        if (isUserLogin()) {
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return userId;
    }

    public static String getNickName() {
        String userName = "";
        if (isUserLogin()) {
            userName = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
        }
        return userName;
    }

    /**
     * Login is judged only by whether getCurrentUser returns non-null, and every getter above
     * depends on this check before it dereferences the user.
     */
    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public static String getUserAvatar() {
        String userAvatar = "";
        if (isUserLogin()) {
            userAvatar = UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0);
        }
        return userAvatar;
    }

}
