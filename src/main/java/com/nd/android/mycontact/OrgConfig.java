/*
 * Static facade over one optional IOrgConfigProvider: every getter delegates to the provider given
 * to setProvider and falls back to a fixed default while none is set.
 */
package com.nd.android.mycontact;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public final class OrgConfig {
    /**
     * Null until setProvider runs; getters read it on each call, so a later setProvider, including
     * setProvider(null), takes effect at once.
     */
    private static IOrgConfigProvider sProvider;

    public OrgConfig() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isOrgCodeVisible() {
        return sProvider != null ? sProvider.isOrgCodeVisible() : true;
    }

    public static boolean isRootUserVisible() {
        return sProvider != null ? sProvider.isRootUserVisible() : true;
    }

    /**
     * Unlike most flags here, this defaults to false without a provider, as does
     * isOrgUserCellClickSupportConfig.
     */
    public static boolean isVOrgOrgMergeShow(){
        return sProvider != null ? sProvider.isVOrgOrgMergeShow() : false;
    }

    public static boolean isSupportVOrg() {
        return sProvider != null ? sProvider.isSupportVOrg() : true;
    }

    public static boolean isOrgUserNameNeedRealName() {
        return sProvider != null ? sProvider.isOrgUserNameNeedRealName() : true;
    }
    public static boolean isOrgUserCellClickSupportConfig(){
        return sProvider != null ? sProvider.isOrgUserCellClickSupportConfig() : false;
    }

    public static Map<String, String> getUserInfoConfigParam() {
        // The fallback builds a new empty HashMap on each call, so callers may modify it without
        // affecting later calls.
        return sProvider != null ? sProvider.getUserInfoConfigParam() : new HashMap<>();
    }

    public static boolean isSupportIncrement() {
        return sProvider != null ? sProvider.isSupportIncrement() : true;
    }

    /**
     * These two names are constants and do not consult the provider.
     */
    public static String getOrgTreeConfigName() {
        return "A02";
    }
    public static String getOrgTreeConfigSearchName() {
        return "A03";
    }

    /**
     * 设置一个组织架构模块的相关配置提供者。
     */
    public static void setProvider(IOrgConfigProvider provider) {
        sProvider = provider;
    }
}
