/*
 * Supplies the service hosts, URLs and storage service names used by the IM SDK. Each getter looks
 * up one property key in the bean passed to setEnvinmentConfig. When that value is non-empty, the
 * getter stores it in the matching static field before returning the field; otherwise the built-in
 * default comes back. A bean must be set before the first getter call, because every getter
 * dereferences it without a null check. Overrides are sticky: once a key has supplied a value, it
 * stays in the field even if a later bean lacks that key.
 */
package nd.sdp.android.im.sdk;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 在线环境的外网地址
 */
public final class EnvironmentConfig {

    /**
     * Shared by all getters; setEnvinmentConfig replaces it wholesale but does not reset any field
     * that an earlier bean already overrode.
     */
    private static IConfigBean configBean;

    // 消息服务
    private static String imLbsHost = "lbsim.im.example";
    /**
     * Default port, replaced only by a positive IM_LBS_HOST_PORT value.
     */
    private static int imLbsHostPort = 22200;

    // 好有关系
    private static String friendUrl = "https://im-friend.im.example/v0.1";
    // 讨论组
    private static String groupUrl = "https://im-group.im.example/v0.2";
    // PSP平台
    private static String entityGroupUrl = "https://imcore.im.example/v0.2/api";
    private static String pspUrl = "https://imoa.example/v1.8";
    private static String agentUrl = "https://im-agent.im.example/v0.2/api";
    private static String historyMsgUrl = "https://im-message-search.im.example/v2.0/";
    // 扫描二维码地址
    private static String qrcodeLoginUrl = "https://qrcode.example/v2.0";
    // 工作圈头像
    private static String agentAvatarService = "product_content_im_agent_avata";
    /**
     * Has the same default text as imGroupFileService but is read from a separate key, so the two
     * can differ.
     */
    private static String groupAvatarService = "im_group_file";
    //应用地址，包括应用号，获取应用号信息等
    private static String coreToolsUrl = "https://im-tools.im.example/v0.1";

    // 视频会议
    private static String meetingUrl = "https://im-conference.im.example";

    // IM配置服务
    private static String imConfigUrl = "https://im-config.im.example";

    // IM会话文件
    private static String imConvFileUrl = "https://im-conv-file.example/v0.2";
    private static String imChatService = "im_conversation_file";
    private static String imGroupFileService = "im_group_file";

    // IM 群文件模块
    private static String imGroupFileUrl = "https://im-group-file.example/v0.2";

    private static String groupRoleSystemH5BaseUrl = "http://im-h5-pages.debug.example";

    private static String groupLevelH5BaseUrl = "http://im-group-grade.debug.example";

    // 群推荐
    private static String groupRecommendUrl = "";

    public EnvironmentConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the bean without copying or validating it; getters read it again on every call, so
     * the latest bean wins for the keys it defines.
     */
    public static void setEnvinmentConfig(@Nullable IConfigBean envinmentConfig) {
        configBean = envinmentConfig;
    }

    public static String getImLbsHost() {
        // Null is passed as the default, so a missing key and an empty value both fail the isEmpty
        // check and keep the current field.
        String address = configBean.getProperty("IM_LBS_HOST", null);
        if (!TextUtils.isEmpty(address)) {
            imLbsHost = address;
        }
        return imLbsHost;
    }

    public static int getImLbsHostPort() {
        // getPropertyInt falls back to 0 when the key is missing; only a positive value replaces
        // the field, e.g. 8080 replaces 22200, while 0 or -1 leaves 22200.
        int port = configBean.getPropertyInt("IM_LBS_HOST_PORT", 0);
        if (port > 0) {
            imLbsHostPort = port;
        }
        return imLbsHostPort;
    }

    public static String getFriendUrl() {
        // Example: if one bean sets FRIEND_URL to a test host, the field becomes that host, and
        // later calls still return it after a bean without the key is set.
        String url = configBean.getProperty("FRIEND_URL", null);
        if (!TextUtils.isEmpty(url)) {
            friendUrl = url;
        }
        return friendUrl;
    }

    public static String getGroupUrl() {
        String url = configBean.getProperty("GROUP_URL", null);
        if (!TextUtils.isEmpty(url)) {
            groupUrl = url;
        }
        return groupUrl;
    }

    public static String getEntityGroupUrl() {
        String url = configBean.getProperty("ENTITY_GROUP_URL", null);
        if (!TextUtils.isEmpty(url)) {
            entityGroupUrl = url;
        }
        return entityGroupUrl;
    }

    public static String getPspUrl() {
        String url = configBean.getProperty("PSP_URL", null);
        if (!TextUtils.isEmpty(url)) {
            pspUrl = url;
        }
        return pspUrl;
    }

    public static String getAgentUrl() {
        String url = configBean.getProperty("AGENT_URL", null);
        if (!TextUtils.isEmpty(url)) {
            agentUrl = url;
        }
        return agentUrl;
    }

    public static String getHistoryMsgUrl() {
        // HistoryMsgAddrUtils appends "/static/message.html" to whatever this returns.
        String url = configBean.getProperty("HISTORY_MSG_URL", null);
        if (!TextUtils.isEmpty(url)) {
            historyMsgUrl = url;
        }
        return historyMsgUrl;
    }

    public static String getQrcodeLoginUrl() {
        String url = configBean.getProperty("QRCODE_LOGIN_URL", null);
        if (!TextUtils.isEmpty(url)) {
            qrcodeLoginUrl = url;
        }
        return qrcodeLoginUrl;
    }

    public static String getAgentAvatarService() {
        String service = configBean.getProperty("AGENT_AVATAR_SERVICE", null);
        if (!TextUtils.isEmpty(service)) {
            agentAvatarService = service;
        }
        return agentAvatarService;
    }

    public static String getGroupAvatarService() {
        String service = configBean.getProperty("GROUP_AVATAR_SERVICE", null);
        if (!TextUtils.isEmpty(service)) {
            groupAvatarService = service;
        }
        return groupAvatarService;
    }

    public static String getCoreToolsUrl() {
        // The key read here is APP_MENU_URL; CoreTools returns this same value.
        String url = configBean.getProperty("APP_MENU_URL", null);
        if (!TextUtils.isEmpty(url)) {
            coreToolsUrl = url;
        }
        return coreToolsUrl;
    }

    public static String getMeetingUrl() {
        // CNFService returns this value unchanged as the video conference address.
        String url = configBean.getProperty("MEETING_URL", null);
        if (!TextUtils.isEmpty(url)) {
            meetingUrl = url;
        }
        return meetingUrl;
    }

    public static String getImConfigUrl() {
        // ImConfigAddr.getService delegates here.
        String url = configBean.getProperty("IM_CONFIG_URL", null);
        if (!TextUtils.isEmpty(url)) {
            imConfigUrl = url;
        }
        return imConfigUrl;
    }

    public static String getImConvFileUrl() {
        String url = configBean.getProperty("IM_CONV_FILE_URL", null);
        if (!TextUtils.isEmpty(url)) {
            imConvFileUrl = url;
        }
        return imConvFileUrl;
    }

    public static String getImChatService() {
        String service = configBean.getProperty("IM_CHAT_SERVICE", null);
        if (!TextUtils.isEmpty(service)) {
            imChatService = service;
        }
        return imChatService;
    }

    public static String getImGroupFileUrl() {
        String url = configBean.getProperty("IM_GROUP_FILE_URL", null);
        if (!TextUtils.isEmpty(url)) {
            imGroupFileUrl = url;
        }
        return imGroupFileUrl;
    }

    public static String getImGroupFileService() {
        String service = configBean.getProperty("IM_GROUP_FILE_SERVICE", null);
        if (!TextUtils.isEmpty(service)) {
            imGroupFileService = service;
        }
        return imGroupFileService;
    }

    public static String getGroupRoleSystemH5BaseUrl() {
        // The local variable shadows the static field, so the field is written and read through
        // the class name.
        String groupRoleSystemH5BaseUrl = configBean.getProperty("IM_GROUP_ROLE_SYSTEM_H5_URL", null);
        if (!TextUtils.isEmpty(groupRoleSystemH5BaseUrl)) {
            EnvironmentConfig.groupRoleSystemH5BaseUrl = groupRoleSystemH5BaseUrl;
        }
        return EnvironmentConfig.groupRoleSystemH5BaseUrl;
    }

    public static String getGroupLevelH5BaseUrl() {
        // Same shadowing as in the role-system getter; the class-qualified names are what update
        // the stored address.
        String groupLevelH5BaseUrl = configBean.getProperty("IM_GROUP_LEVEL_H5_URL", null);
        if (!TextUtils.isEmpty(groupLevelH5BaseUrl)) {
            EnvironmentConfig.groupLevelH5BaseUrl = groupLevelH5BaseUrl;
        }
        return EnvironmentConfig.groupLevelH5BaseUrl;
    }

    public static String getGroupRecommendUrl() {
        // There is no built-in address; unless IM_RECOMMEND_GROUP_URL is non-empty, the empty
        // default comes back.
        String url = configBean.getProperty("IM_RECOMMEND_GROUP_URL", null);
        if (!TextUtils.isEmpty(url)) {
            groupRecommendUrl = url;
        }
        return groupRecommendUrl;
    }
}
