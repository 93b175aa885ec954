/*
 * Thin wrappers over the UCManager singleton: being logged in means a current user exists, and the
 * user id lookup builds on that check.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 用户UC工具类
 * 此类仅用于拓展UCManager
 */

public class UCManagerUtil {

    public UCManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getCurrentUserId
     */
    public static String getUserId(){
        String currentUserId = "";
        if(isUserLogin()){
            // Returns an empty string when nobody is logged in, so callers can compare ids without
            // a null check.
            currentUserId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return currentUserId;
    }

    /**
     * isUserLogin
     */
    public static boolean isUserLogin(){
        if (UCManager.getInstance().getCurrentUser() == null) {
            return false;
        }

        return true;
    }

    /**
     * getAvatarWithUid
     * @param userId 用户id
     * @param size 图片尺寸
     * @return 用户头像URI
     */
    public static String getAvatarWithUid(long userId, int size){
        // The second argument is passed as null and the size is forwarded unchanged.
        return UCManager.getInstance().getAvatarWithUid(userId,null,size);
    }



}
