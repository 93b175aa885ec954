/*
 * Holds the module's service endpoints and chooses where its H5 pages load from. When the class
 * loads, the static initializer reads the API, cloud storage and LC URLs from the
 * "com.nd.homework" config bean, falling back to built-in defaults. HTML_URL stays null until
 * startOffline or initDebug sets it. Outside production, initDebug reads a DebugServerConfig that
 * saveOnLineDebugConfig stored as JSON in shared preferences, and uses it to pick the configured
 * remote URL, a developer machine address or the local offline package. The offline package name
 * must be set before the offline path is built.
 */
package com.nd.android.homework.utils;

import android.content.Context;

import com.nd.android.homework.model.dto.DebugServerConfig;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.io.File;

public class EnvironmentUtils {

    public static String API_URL;
    public static String CS_SERVICE_NAME;//云存储相关
    public static String CS_URL;//云存储相关
    public static String HTML_URL;//html相关
    public static String LC_URL;//资源中心到学习中心播放路径相关
    public static String sOfflineFilePackageName;//vue编译出来的文件夹名

    final static String VUE_SUFFIX = "index.html";
    //元素
    private static String CURRENT_ENV = AppFactory.instance().getEnvironment("env");
    private static final String PRODUCT_ENV = "8";//正式环境

    static {
        // Static initializers run in textual order, so CURRENT_ENV is already assigned when this
        // runs.
        init();
    }

    private static String SP_DEBUG_INFO = "hkc_debug_info";


    /**
     * 配置离线课研包的名字
     *
     * @param sOfflineFilePackageName 课研包名
     */
    public static void setOfflineFilePackageName(String sOfflineFilePackageName) {
        EnvironmentUtils.sOfflineFilePackageName = sOfflineFilePackageName;
    }

    private static void init() {

        IConfigBean configBean = getConfigBean();

        API_URL = configBean.getProperty("API_URL", "http://homework-api.example/");

        CS_SERVICE_NAME = configBean.getProperty("CS_SERVICE_NAME", "homework");

        CS_URL = configBean.getProperty("CS_URL", "homework");

        LC_URL = configBean.getProperty("LC_URL", "homework");

    }

    /**
     * 开启离线h5模式
     */
    static public void startOffline(Context context) {
        HTML_URL = "file://" + getOfflineHtmlRootPath(context) + File.separator + VUE_SUFFIX;
    }

    /**
     * 开启线上h5模式
     */
    static private void startRemoteOnline() {
        HTML_URL = getConfigBean().getProperty("HTML_URL", "http://homework-mobile.example/");
    }

    /**
     * 开启开发调试
     * 自定义是否走离线或线上或指定ip
     */
    public static void initDebug(Context context) {
        // In production this leaves HTML_URL unchanged. The remote flag is checked before the dev
        // flag, so a config with both set loads the configured HTML_URL, and one with neither set
        // loads the offline package.
        if (!isProduct()) {
            DebugServerConfig debugServerConfig = getDebugServer(context);
            if (debugServerConfig != null) {
                if (debugServerConfig.isRemote) {
                    startRemoteOnline();
                } else if (debugServerConfig.isDev) {
                    startDevOnline(debugServerConfig.url);
                } else {
                    startOffline(context);
                }
            }
        }
    }

    /**
     * 调试正在开发中的电脑环境
     *
     * @param ipAndPort ip 和 端口 ，例如 10.3.2.125:8080
     */
    static private void startDevOnline(String ipAndPort) {
        wrapIpAndPort(ipAndPort);
    }

    /**
     * 获取配置bean
     *
     * @return configBean
     */
    private static IConfigBean getConfigBean() {
        return AppFactory.instance().getConfigManager().getServiceBean("com.nd.homework");
    }


    public static String getOfflineHtmlRootPath(Context context) {
        if (sOfflineFilePackageName == null) {
            throw new IllegalStateException("EnvironmentUtils.OFFLINE_FILE_PACKAGE_NAME = null,请在合适时机先初始化离线包的根目录");
        }
        // Context.getDir creates the "offline" directory if it does not yet exist.
        return context.getDir("offline", Context.MODE_PRIVATE).getPath() + File.separator + sOfflineFilePackageName;
    }

    static private void wrapIpAndPort(String ipAndPort) {
        HTML_URL = "http://" + ipAndPort + "/";
    }


    public static void saveOnLineDebugConfig(Context context, DebugServerConfig debugServerConfig) {
        // Only non-production builds store the config; in production the call does nothing.
        if (!isProduct()) {
            SharedPreferencesUtils sp = new SharedPreferencesUtils(context);
            ObjectMapperUtils objectMapperUtils = new ObjectMapperUtils();
            String debugConfigJson = objectMapperUtils.writeValueAsString(debugServerConfig);
            sp.putString(SP_DEBUG_INFO, debugConfigJson);
        }
    }

    public static DebugServerConfig getDebugServer(Context context) {
        DebugServerConfig ds;
        // Production always gets a fresh default config and ignores anything stored. Other builds
        // read the JSON that saveOnLineDebugConfig saved, or fall back to a default when nothing
        // is stored.
        if (isProduct()) {
            ds = new DebugServerConfig();
        } else {
            SharedPreferencesUtils sp = new SharedPreferencesUtils(context);
            String debugConfigJson = sp.getString(SP_DEBUG_INFO);
            if (debugConfigJson == null) {
                ds = new DebugServerConfig();
            } else {
                ObjectMapperUtils objectMapperUtils = new ObjectMapperUtils();
                ds = objectMapperUtils.readValue(debugConfigJson, DebugServerConfig.class);
            }

        }
        return ds;
    }


    /**
     * 是否处于产品环境 8 表示产品环境
     */
    public static boolean isProduct() {
        return PRODUCT_ENV.equals(CURRENT_ENV);
    }

}
