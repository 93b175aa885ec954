/*
 * Holds static settings for the open-courses module that are shared across the process: the server
 * platform, an app key, a cached VR-scene check and a write-once single-component flag. `build`
 * creates one shared instance on first call, and `destroy` drops it so the next call creates
 * another. `getAppKey` reads from `ElearningConfigs`; the stored `appKey` field is read only by
 * `needUpdateAppKey`.
 */
package com.nd.sdp.android.opencourses.common;

import android.text.TextUtils;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class AppFactoryConf {

    /**
     * 认证平台
     */
    public static IPlatform PLATFORM = OpenCoursesPlatform.FORMAL;
    private volatile static AppFactoryConf appFactoryConf;
    public static AppFactoryConf build() {
        if (appFactoryConf == null) {
            appFactoryConf = new AppFactoryConf();
        }
        return appFactoryConf;
    }

    public static void destroy() {
        appFactoryConf = null;
    }
    private volatile static String appKey = "";

    private AppFactoryConf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getAppKey() {
        return ElearningConfigs.getSyncAppKey();
    }

    public static void setAppKey(String appKey) {
        AppFactoryConf.appKey = appKey;
    }


    /**
     * True while the stored key is null or empty, which includes its initial "" until `setAppKey`
     * supplies text.
     */
    public static boolean needUpdateAppKey() {
        return TextUtils.isEmpty(appKey);
    }

    private static Boolean vrLanLearn;

    public static boolean isVrLanLearn() {
        // The component lookup runs once; the result, including false when the component is
        // absent, is cached for later calls.
        if (vrLanLearn == null) {
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.component.el-vr-language");
            if (componentBase != null) {
                // A missing property defaults to "", giving false; the match ignores case, so
                // "vrlanlearn" gives true.
                vrLanLearn = componentBase.getComponentConfigBean().getProperty("ele_opencourse_scene_str", "").equalsIgnoreCase("VrLanLearn");
            } else {
                vrLanLearn = false;
            }

        }
        return vrLanLearn;
    }

    /**
     * true 表示以单组件方式调用；只能设置一次
     */
    private static Boolean singleComponent = null;

    public static Boolean getSingleComponent() {
        return singleComponent;
    }

    public static void setSingleComponent(boolean singleComponent) {
        // Only the first call takes effect: after `setSingleComponent(true)`, a later
        // `setSingleComponent(false)` leaves it true.
        if (getSingleComponent() == null) {
            AppFactoryConf.singleComponent = singleComponent;
        }
    }
}
