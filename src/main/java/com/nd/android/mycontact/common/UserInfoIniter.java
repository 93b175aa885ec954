/*
 * Holds two pieces of class-wide state for user rows: the userinfo-view group manager and the
 * user-info parameters read from OrgConfig. initUserInfoConfig fills both, getUserInfoParams reads
 * the parameters, and both are synchronized on the class.
 */
package com.nd.android.mycontact.common;

import com.nd.android.mycontact.OrgConfig;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.Map;

/**
 * 人员行中显示的用户信息视图（userinfo-view 组件）的准备
 */
public final class UserInfoIniter {

    private static IGroupViewManager sManager;
    private static Map<String, String> sParams;

    private UserInfoIniter() {
    }

    /**
     * 取得用户信息视图的管理器，并读出通讯录配置的用户信息参数；在显示人员树之前调用
     */
    public static synchronized void initUserInfoConfig() {
        if (sManager == null) {
            // The manager is fetched only once and kept; later calls refresh only the parameters.
            sManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        }
        // This is re-read on every call, so each init picks up the current configuration.
        sParams = OrgConfig.getUserInfoConfigParam();
    }

    /** initUserInfoConfig 读出的参数，未调用时为空 */
    public static synchronized Map<String, String> getUserInfoParams() {
        return sParams;
    }
}
