/*
 * Describes one entry of a top menu: a drawable resource id for its icon, a display name, and an
 * integer type that matches one of the TYPE_ constants. The icon and name are fixed at
 * construction, and only the type has a setter.
 */
package com.nd.hy.e.train.certification.data.model;

import android.support.annotation.DrawableRes;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 顶部菜单项
 */

public class EleEtcHeaderMenuItem {
    /**
     * Menu type codes are numbered 0 to 9 with no gaps. The type field is a plain int, so any
     * other value is also accepted without a check.
     */
    public static final int TYPE_CHOOSE_COURSE = 0;
    public static final int TYPE_SHARE = 1;
    public static final int TYPE_SHARE_TOFRIEND = 2;
    public static final int TYPE_SHARE_TOCIRCLE = 3;
    public static final int TYPE_SEARCH = 4;
    public static final int TYPE_ANSWER = 5;
    public static final int TYPE_DOWNLOAD = 6;
    public static final int TYPE_MESSAGE = 7;
    public static final int TYPE_COLLECT = 8;
    public static final int TYPE_UNCOLLECT = 9;

    @DrawableRes
    private int imgResId;
    private String itemName;
    private int type;

    public EleEtcHeaderMenuItem(@DrawableRes int imgResId, String itemName, int type) {
        this.imgResId = imgResId;
        this.itemName = itemName;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
