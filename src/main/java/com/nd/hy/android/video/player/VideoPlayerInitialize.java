/*
 * Sets up the video component by mapping the host app's environment type to a platform
 * configuration stored in DataManager.PLATFORM. It then initializes the ErrorLog singleton with
 * that platform's video error upload URL and the user id and nickname from UCManagerUtil. init
 * must run before initVideoErrorLog or initOnLoginSuccess, because the error log reads PLATFORM
 * when it is configured.
 */
package com.nd.hy.android.video.player;

import com.hy.nd.android.video.player.data.DataManager;
import com.hy.nd.android.video.player.data.config.PlatformImpl;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.video.player.util.UCManagerUtil;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class VideoPlayerInitialize {

    /***
     * 视频组件初始化
     */
    public static void init(ProtocolConstant.ENV_TYPE main) {
        // Environment comes first because initVideoErrorLog reads the upload URL from the platform
        // chosen here.
        initEnvironment(main);
        initVideoErrorLog();
    }

    /***
     * 登录成功后初始化
     */
    public static void initOnLoginSuccess() {
        // Only the error log is configured again, with the user id and nickname UCManagerUtil
        // returns at this point; the platform set by init is kept.
        initVideoErrorLog();
    }

    /***
     * 初始化环境
     */
    private static void initEnvironment(ProtocolConstant.ENV_TYPE envType) {
        switch (envType) {
            case DEV:
                // 开发用环境的配置
                DataManager.PLATFORM = PlatformImpl.DEV;
                break;
            case TEST:
                // 测试用环境的配置
            case PRESSUER_TEST:
            case INTEGRATION:
                DataManager.PLATFORM = PlatformImpl.TEST;
                break;
            case FORMAL:
                DataManager.PLATFORM = PlatformImpl.RELEASE;
                break;
            case PRE_FORMAL:
                DataManager.PLATFORM = PlatformImpl.PRE_FORMAL;
                break;
            case AWS:
                // 海外用环境的配置
                DataManager.PLATFORM = PlatformImpl.AWS;
                break;
            case PARTY_HOME: //党员之家
                DataManager.PLATFORM = PlatformImpl.DYEJIA;
                break;
            case FORMAL_B: //C一体化
            case UNKNOWN: //未知默认C一体化
            // FORMAL_B, UNKNOWN and any value without its own case get the release platform, the
            // same as FORMAL.
            default:
                // 生产用环境的配置
                DataManager.PLATFORM = PlatformImpl.RELEASE;
        }
    }

    /***
     * 视频错误日志初始化
     */
    public static void initVideoErrorLog() {
        ErrorLog.getInstance()
                .init("",
                        DataManager.PLATFORM.getVideoErrorUploadUrl(),
                        0,
                        UCManagerUtil.getUserId(),
                        UCManagerUtil.getNickName());
    }
}
