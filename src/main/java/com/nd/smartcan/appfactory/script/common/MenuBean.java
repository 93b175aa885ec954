/*
 * Mutable holder for one WebView menu item registered by a page. Setters store values as given,
 * with no checks. Every field is null until set except the type, which starts as BASIC.
 */
package com.nd.smartcan.appfactory.script.common;

import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

/**
 * 由页面（js）注册的 WebView 菜单项：id、名称、图标、点击时触发的事件与附加信息
 */
public class MenuBean implements IWebViewMenuItem {

    private String mMenuId;
    private String mMenuName;
    /**
     * The icon can be given as a Drawable here or as a resource name below. The two are kept
     * separately and nothing here converts one into the other.
     */
    private Drawable mMenuIcon;
    private String mMenuIconResName;
    private String mOnClickEventName;
    private String mExtendMsg;
    /**
     * Starts as BASIC so an item whose type is never set still has one.
     */
    private WebViewConst.MenuType mType = WebViewConst.MenuType.BASIC;

    @Override
    public String getMenuId() {
        return mMenuId;
    }

    public void setMenuId(String menuId) {
        mMenuId = menuId;
    }

    public String getMenuName() {
        return mMenuName;
    }

    public void setMenuName(String menuName) {
        mMenuName = menuName;
    }

    public Drawable getMenuIcon() {
        return mMenuIcon;
    }

    public void setMenuIcon(Drawable menuIcon) {
        mMenuIcon = menuIcon;
    }

    public String getMenuIconResName() {
        return mMenuIconResName;
    }

    public void setMenuIconResName(String menuIconResName) {
        mMenuIconResName = menuIconResName;
    }

    public String getOnClickEventName() {
        return mOnClickEventName;
    }

    public void setOnClickEventName(String onClickEventName) {
        mOnClickEventName = onClickEventName;
    }

    public String getExtendMsg() {
        return mExtendMsg;
    }

    public void setExtendMsg(String extendMsg) {
        mExtendMsg = extendMsg;
    }

    public WebViewConst.MenuType getType() {
        return mType;
    }

    public void setType(WebViewConst.MenuType type) {
        mType = type;
    }
}
