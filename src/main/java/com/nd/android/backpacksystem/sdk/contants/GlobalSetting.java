/*
 * Static constants and helpers shared by the SDK, chiefly reading the signed-in user from
 * UCManager with fallbacks for when no user is present.
 */
package com.nd.android.backpacksystem.sdk.contants;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;

public class GlobalSetting {
	public static final String separatorChar = "/";
	public static int flowerLeft;

    public static final int MAX_RECORD_SECOND = 120;

    public static final int AVATAR_LARGE_SIZE = 640;
    public static final int AVATAR_MEDIUM_SIZE = 160;
    public static final int AVATAR_SMALL_SIZE = 80;

    private GlobalSetting() {}
	
	/**
	 * Returns 0 when there is no current user or it has no User object.
	 */
	public static long getCurrentUserUid(){
        if(UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            return UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        return 0L;
	}

    /**
     * Falls back to the uid as text when the nickname is null or empty, which gives "0" when
     * nobody is signed in, so the result is never null.
     */
    public static String getCurrentUserNickname(){
        String nickname = null;
        if(UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
            nickname = UCManager.getInstance().getCurrentUser().getUser().getNickName();
            if (!TextUtils.isEmpty(nickname)){
                return nickname;
            }
        }
        return getCurrentUserUid()+"";
    }
}
