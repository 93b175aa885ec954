/*
 * Static helpers around the account client's current user, reporting login state, token, user id
 * and avatar, plus navigation to the login page. Every lookup goes through getCurrentUser, which
 * treats a NullPointerException from the account client the same as nobody being logged in. When
 * there is no user the string getters return an empty string instead of null, so callers can pass
 * the result on without a null check.
 */
package com.nd.hy.e.train.certification.data.service.uc;

import android.content.Context;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * UC管理类
 */
public class UcManager {

    public UcManager() {

    }

    public static boolean isUserLogin(){
        CurrentUser currentUser = getCurrentUser();
        return currentUser != null;
    }

    public static String getUserToken(){
        CurrentUser currentUser = getCurrentUser();
        if (currentUser != null) {
            // String.valueOf renders the access token as text for use in request headers or
            // parameters.
            return String.valueOf(currentUser.getMacToken().getAccessToken());
        }
        return "";
    }

    public static String getUserId(){
        CurrentUser currentUser = getCurrentUser();
        if (currentUser != null) {
            return String.valueOf(currentUser.getUser().getUid());
        }
        return "";
    }

    public static String getUserAvatar() {
        String avatar = "";
        // Checked first so the second lookup below only runs when a user was present a moment
        // earlier.
        if (isUserLogin()) {
            avatar = getCurrentUser().getUser().getAvatar("", 0);
        }
        return avatar;
    }

    /**
     * Returns null both when nobody is signed in and when UCManager itself throws
     * NullPointerException.
     */
    private static CurrentUser getCurrentUser() {
        CurrentUser currentUser = null;
        try {
            currentUser = UCManager.getInstance().getCurrentUser();
        } catch (NullPointerException e) {
        }
        return currentUser;
    }

    public static void goUcLogin(Context context) {
        // The query string keeps the login page from offering guest mode.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login" + "?open_guest_mode=false");
    }
}
