/*
 * Reads the current user's token, id, nickname and avatar from the UCManager singleton. Each
 * getter calls isUserLogin first and returns an empty string when no user is logged in.
 * isUserLogin rethrows any exception from UCManager unchecked.
 */
package com.nd.hy.android.share.util;

import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil {

    public static String getUserToken() {
        String accessToken = "";
        if (isUserLogin()) {
            // The current user is fetched again after the check rather than reused.
            accessToken = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        }
        return accessToken;
    }

    public static String getUserId() {
        String userId = "";
        if (isUserLogin()) {
            // The numeric uid is converted to text so that every getter returns a String.
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return userId;
    }

    public static String getNickName() {
        String nickName = "";
        if (isUserLogin()) {
            // String.valueOf turns a null nickname into the text "null" rather than returning
            // null.
            nickName = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
        }
        return nickName;
    }

    public static boolean isUserLogin() {
        try {
            return UCManager.getInstance().getCurrentUser() != null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getUserAvatar() {
        String userAvatar = "";
        if (isUserLogin()) {
            userAvatar = UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0);
        }
        return userAvatar;
    }
}
