/*
 * Pages with a navigation bar: show or hide it, set menu visibility from JSON, and report their
 * menus as a string.
 */
package com.nd.smartcan.appfactory.businessInterface;

import org.json.JSONObject;

/**
 * 有导航栏的页面
 */
public interface INavigationBarInterface {

    void setNavigationBar(boolean visible);

    void setMenuVisible(JSONObject param);

    String getNavigationBarMenus();
}
