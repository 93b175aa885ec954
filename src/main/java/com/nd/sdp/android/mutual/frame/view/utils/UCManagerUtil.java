package com.nd.sdp.android.mutual.frame.view.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user of the study pages.
 */
public class UCManagerUtil {

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    /**
     * The user's id, or "" when nobody is signed in.
     */
    public static String getUserId() {
        // Returns an empty string, never null, when nobody is signed in.
        String userId = "";
        if (isUserLogin()) {
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return userId;
    }
}
