/*
 * Reads the signed-in user's token, id, nickname and avatar from the UCManager singleton, using
 * isUserLogin as the guard that each getter checks first. When nobody is signed in, every getter
 * returns an empty string and never touches the user object.
 */
package com.nd.hy.android.enroll.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class UCManagerUtil {

    public UCManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static String getUserToken() {
        String token = "";
        if (isUserLogin()) {
            token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        }
        return token;
    }
    
    public static String getUserId() {
        String userId = "";
        if (isUserLogin()) {
            // The uid is turned into text, so a user with uid 42 yields "42".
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
    
    public static boolean isUserLogin() {
        // Login state is only whether a current user exists; the token itself is not checked here.
        return (UCManager.getInstance().getCurrentUser() == null) ? false : true;
    }
    
    public static String getUserAvatar() {
        String avatar=""; 
        if (isUserLogin()) {
            avatar=UCManager.getInstance().getCurrentUser().getUser().getAvatar("",0);
        }
        return avatar;
    }
}
