/*
 * Implemented by pages that supply their own status bar color as an int.
 */
package com.nd.smartcan.appfactory.component;

/**
 * 自己指定状态栏颜色的页面
 */
public interface IStatusBarInterface {

    int getStatusBarColor();
}
