/*
 * Wraps two lookups, the current account's uid and whether the IM component is present, so that
 * callers get "" or false instead of an exception.
 */
package com.nd.android.sdp.netdisk.sdk.common.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

public class UserHelper {

    /**
     * Returns the uid as text, or "" when there is no current user or the lookup throws.
     */
    public static String getCurrentUserId() {
        String userName = "";
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                User newUser = user.getUser();
                if (newUser != null) {
                    userName = String.valueOf(newUser.getUid());
                }
            }
        } catch (Exception e) {
            // The exception is only printed, so a failed lookup and a missing user both reach the
            // caller as the same empty string.
            e.printStackTrace();
        }

        return userName;
    }

    /**
     * 判断当前用户是否加载IM组件
     */
    public static boolean isImComponentAvailable() {
        // False both when the component is absent and when the lookup throws.
        boolean result = false;
        try {
            //判断IM的组件是否可用
            if (AppFactory.instance().getComponent("com.nd.social.im") != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
