/*
 * Holds the data for one header menu entry: an icon resource, a label, a type code matched against
 * the TYPE_ constants, and a flag for drawing a dot. The icon and label are fixed at construction,
 * while the type and the dot flag can change later. The type codes run from 0 to 12 with no
 * repeats; 0 to 9 are written in hex and 10 to 12 in decimal.
 */
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 头部的  menu item
 * Header Menu Item
 */
public class EleHeaderMenuItem {
    /**
     * course_type
     */
    public static final int TYPE_COURSETYPE = 0x00;
    /**
     * share
     */
    public static final int TYPE_SHARE = 0x01;
    /**
     * share_tofriend
     */
    public static final int TYPE_SHARE_TOFRIEND = 0x02;
    /**
     * share_tocircle
     */
    public static final int TYPE_SHARE_TOCIRCLE = 0x03;
    /**
     * search
     */
    public static final int TYPE_SEARCH = 0x04;
    /**
     * answer
     */
    public static final int TYPE_ANSWER = 0x05;

    /**
     * download
     */
    public static final int TYPE_DOWNLOAD = 0x06;
    /**
     * message
     */
    public static final int TYPE_MESSAGE = 0x07;
    /**
     * FAQ
     */
    public static final int TYPE_FAQ = 0x08;
    /**
     * Collection
     */
    public static final int TYPE_COLLECTION = 0x09;
    /**
     * Mine
     */
    public static final int TYPE_MINE = 10;
    /**
     * Subscribe
     */
    public static final int TYPE_SUBSCRIBE = 11;
    /**
     * My interest
     */
    public static final int TYPE_MY_INTEREST = 12;


    /**
     * Image Res ID
     */
    private int imgResId;
    /**
     * Item 名称
     */
    private String itemName;
    /**
     * Item 类型
     */
    private int type;

    /**
     * Starts false, because the constructor does not set it, until setShowDot is called.
     */
    private boolean isShowDot;


    public EleHeaderMenuItem(int imgResId, String itemName, int type) {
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

    /**
     * Changing the type after construction alters which TYPE_ branch any code that switches on
     * getType takes.
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowDot() {
        return isShowDot;
    }

    public void setShowDot(boolean showDot) {
        isShowDot = showDot;
    }
}
