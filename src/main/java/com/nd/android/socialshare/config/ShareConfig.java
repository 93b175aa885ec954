/*
 * Reads the share component's configuration properties. Static getters return per-platform app
 * ids, keys and secrets, and instance methods return per-platform enable switches that default to
 * true when a property is absent. Every getter goes through getComponent2, which looks up the
 * component by its registered id and caches it once found.
 */
package com.nd.android.socialshare.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class ShareConfig {

    /**
     * Cached framework component; it stays null until a lookup returns one.
     */
    private static ComponentBase component;

    public ShareConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked lookup: the lock is taken only while the field is null. A null lookup result
     * is not cached, so the next call tries again. While the component cannot be found, the
     * getters below throw NullPointerException.
     */
    public static ComponentBase getComponent2() {
        if (component == null) {
            synchronized (ShareConfig.class) {
                if (component == null) {
                    component = AppFactory.instance().getComponent("com.nd.social.socialShare");
                }
            }
        }

        return component;
    }

    public static String getYoumenAppKey() {
        return getComponent2().getProperty("youmen_app_key_android");
    }

    public static String getWeixinAppId() {
        return getComponent2().getProperty("weixin_app_id_android");
    }

    public static String getWeixinAppSecret() {
        return getComponent2().getProperty("weixin_app_secret_android");
    }

    public static String getQqAppId() {
        return getComponent2().getProperty("qq_app_id_android");
    }

    public static String getQqAppKey() {
        return getComponent2().getProperty("qq_app_key_android");
    }

    public static String getYixinAppId() {
        return getComponent2().getProperty("yixin_app_id_android");
    }

    public static String getRenrenAppId() {
        return getComponent2().getProperty("renren_app_id_android");
    }

    public static String getRenrenAppKey() {
        return getComponent2().getProperty("renren_app_key_android");
    }

    public static String getRenrenAppSecret() {
        return getComponent2().getProperty("renren_app_secret_android");
    }

    /**
     * An absent property means enabled, and the same holds for every enable switch below.
     */
    public boolean isWeixinEnabled() {
        return getComponent2().getPropertyBool("enableWeixin", true);
    }

    public boolean isQzoneEnabled() {
        return getComponent2().getPropertyBool("enableQzone", true);

    }

    public boolean isRenrenEnabled() {
        return getComponent2().getPropertyBool("enableRenren", true);

    }

    public boolean isSinaWeiboEnabled() {
        return getComponent2().getPropertyBool("enableSinaWeibo", true);

    }

    public boolean isTencentWeiboEnabled() {
        return getComponent2().getPropertyBool("enableTencentWeibo", true);

    }

    public boolean isYixinEnabled() {
        return getComponent2().getPropertyBool("enableYixin", true);

    }

    public boolean isEmailEnabled() {
        return getComponent2().getPropertyBool("enableEmail", true);

    }

    public boolean isSmsEnabled() {
        return getComponent2().getPropertyBool("enableSms", true);

    }
}
