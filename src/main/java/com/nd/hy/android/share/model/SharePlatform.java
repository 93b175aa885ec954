/*
 * Lists the share targets offered to the user. Each constant pairs an icon drawable, a display
 * label and a component id string. The labels are resolved once, through AppContextUtil.getString,
 * when the enum class is initialized. They therefore reflect the resources at that moment rather
 * than at the time they are displayed.
 */
package com.nd.hy.android.share.model;

import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

public enum SharePlatform {

    IM(R.drawable.ele_share_icon_friends_selector, AppContextUtil.getString(R.string.ele_share_tofriends), "com.nd.social.im"),

    WEIBO(R.drawable.ele_share_icon_circle_selector, AppContextUtil.getString(R.string.ele_share_tocircle), "com.nd.social.weibo"),

    QRCODE(R.drawable.ele_share_icon_qrcode_selector, AppContextUtil.getString(R.string.ele_share_tocode), "com.nd.social.qr-code"),

    /**
     * Unlike the other three constants, MORE carries an empty component id.
     */
    MORE(R.drawable.ele_share_icon_more_selector, AppContextUtil.getString(R.string.ele_share_more), "");

    private int resId;
    private String platformName;
    private String componentId;

    SharePlatform(int resId, String platformName, String componenId) {

        this.resId = resId;
        this.platformName = platformName;
        this.componentId = componenId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResId() {
        return resId;
    }

    /**
     * Enum constants are process-wide singletons, so a value changed through these setters is seen
     * by every user of that constant from then on.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }
}
