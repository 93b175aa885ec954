/*
 * Central point for group settings. Base URLs come straight from EnvironmentConfig, operators are
 * created on demand and avatar paths are built from a group id. It also holds one process-wide
 * icon-change listener. removeGroupIconCache forwards a group id to whichever listener was last
 * registered through setmIconChangeListener, and does nothing when none is set.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * 操作实例化类
 */
public final class GroupFactory {

    /**
     * Single static slot shared by all callers; setting a new listener replaces the old one, and
     * setting null stops icon-change notifications.
     */
    private static OnGroupIconChangeListener groupIconChangeListener;

    public static abstract interface OnGroupIconChangeListener {
        void onGroupIconChanged(String groupId);
    }

    private GroupFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getBaseUrl() {
        return EnvironmentConfig.getGroupUrl();
    }

    public static String getRoleSystemH5BaseUrl() {
        return EnvironmentConfig.getGroupRoleSystemH5BaseUrl();
    }

    public static String getLevelH5BaseUrl() {
        return EnvironmentConfig.getGroupLevelH5BaseUrl();
    }

    public static String getRecommendBaseUrl() {
        return EnvironmentConfig.getGroupRecommendUrl();
    }

    public static GroupOperator getGroupOperator(Context context, String currentUri) {
        // Each call builds a new GroupOperatorImpl from the given context, so operators are not
        // shared between calls.
        return new GroupOperatorImpl(context);
    }

    public static String getMainGroupBaseUrl() {
        return EnvironmentConfig.getEntityGroupUrl();
    }

    /**
     * 组装群头像路径
     *
     * @param gid 群id
     * @return 群头像路径
     */
    public static String getGroupAvatarPath(String gid) {
        // Example: an avatar service named svc and gid 123 give /svc/123/avatar/123.jpg; gid is
        // inserted twice, as is and without escaping.
        return "/"+EnvironmentConfig.getGroupAvatarService()+"/" +
                gid + "/avatar/" + gid + ".jpg";
    }

    public static void removeGroupIconCache(String groupId) {
        // Without a registered listener the notification is silently dropped.
        if (groupIconChangeListener != null) {
            groupIconChangeListener.onGroupIconChanged(groupId);
        }
    }

    /**
     * 设置组头像监听器
     * @param mIconChangeListener 组头像变化监听器
     */
    public static void setmIconChangeListener(OnGroupIconChangeListener mIconChangeListener) {
        GroupFactory.groupIconChangeListener = mIconChangeListener;
    }
}
