/*
 * Gives one shared enum instance for reading the signed-in user from UCManager: token, user id,
 * nickname and avatar URL. Each getter first asks isUserLogin and, when it is false, returns a
 * fallback of "" for strings or -1 for the id.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;

public enum UCManagerUtil {

    INSTANCE;

    private Context ctx;

    public void init(Context ctx) {
        // Keeps the application context rather than the one passed in, so the long-lived instance
        // does not hold on to an Activity.
        this.ctx = ctx.getApplicationContext();
    }

    public String getUserToken() {
        String token = "";
        if (isUserLogin()) {
            token = UCManager.getInstance().getCurrentUser()
                    .getMacToken().getAccessToken();
        }
        return token;
    }

    public long getUserId() {
        long id = -1;
        if (isUserLogin()) {
            id = UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        return id;
    }

    public String getNickName() {
        String userName = "";
        if (isUserLogin()) {
            // String.valueOf turns a null nickname into the text "null", not the empty fallback.
            userName = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getNickName());
        }
        return userName;
    }

    public boolean isUserLogin() {
        boolean is = false;
        // Any exception from UCManager is swallowed and reported as not logged in, so the getters
        // return their fallbacks instead of throwing.
        try {
            if (UCManager.getInstance().getCurrentUser() != null) {
                is = true;
            }
        } catch (Exception e) {
        }
        return is;
    }

    public String getUserAvatar() {
        String url = "";
        if (isUserLogin()) {
            url = UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0);
        }
        return url;
    }
}
