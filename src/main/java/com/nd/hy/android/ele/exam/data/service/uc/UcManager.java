/*
 * Exposes static read-only accessors for the signed-in user's login state, MAC access token and
 * uid. All of them rely on one private lookup of the current user from UCManager. When there is no
 * user they return an empty string, 0 or false instead of failing.
 */
package com.nd.hy.android.ele.exam.data.service.uc;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 用户信息管理者
 */
@SuppressWarnings("unused")
public class UcManager {

    public UcManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
    public static boolean isUserLogin() {
        return getCurrentUser() != null;
    }

    public static String getUserToken() {
        CurrentUser user = getCurrentUser();
        return (user != null) ? (String.valueOf(user.getMacToken().getAccessToken())) : "";
    }

    public static String getUserId() {
        CurrentUser user = getCurrentUser();
        return (user != null) ? (String.valueOf(user.getUser().getUid())) : "";
    }
    
    public static long getUserIdLong() {
    	CurrentUser user = getCurrentUser();
    	return (user != null) ? (user.getUser().getUid()) : 0;
    }
    
    private static CurrentUser getCurrentUser(){
    	CurrentUser user = null;
    	try{
    		// A NullPointerException thrown during the account client lookup is swallowed and
    		// treated as no user. Callers then get the same defaults as when nobody is logged in.
    		user = UCManager.getInstance().getCurrentUser();
    	}catch(NullPointerException ne){
    		//ignore
    	}
    	return user;
    }
}
