/*
 * Holds the current virtual-organization id pair in static fields shared across the process, and
 * reads the logged-in user's id from UCManager. setVirtualOrg writes the pair, clearVirtualOrg
 * resets both to the sentinel, and callers check isInVirtualOrg before relying on the ids.
 */
package com.nd.android.weiboplugin.star.bussiness;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

public class GlobalConfigManager {

    /**
     * Sentinel for "not set", so a real id of -1 passed to setVirtualOrg cannot be told apart from
     * unset.
     */
    private static final long DEFAULT_UNSET = -1;

    //是否在虚拟组织环境内
    private static long mOrgId=DEFAULT_UNSET;
    private static long mVOrgId=DEFAULT_UNSET;

    public GlobalConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置虚拟组织
     */
    public static void setVirtualOrg(long orgId, long vOrgId) {
        mOrgId = orgId;
        mVOrgId = vOrgId;
    }

    public static void clearVirtualOrg(){
        mOrgId = DEFAULT_UNSET;
        mVOrgId = DEFAULT_UNSET;
    }

    public static boolean isInVirtualOrg(){
        // Both ids must be set: after setVirtualOrg(5, -1) this returns false.
        if (mOrgId != DEFAULT_UNSET && mVOrgId != DEFAULT_UNSET){
            return true;
        }else{
            return false;
        }
    }

    public static long getVirtualOrgId(){
        return mOrgId;
    }

    public static long getVirtualVOrgId(){
        return mVOrgId;
    }

    public static long getUid(){
        // Returns 0 when no user is logged in or the user object is missing.
        return UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getUser() != null
                ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0;
    }
}
