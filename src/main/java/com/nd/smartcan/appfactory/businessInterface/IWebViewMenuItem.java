/*
 * An extension menu item for WebView pages, identified by its menu id.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * WebView 页面的扩展菜单项
 */
public interface IWebViewMenuItem {

    String getMenuId();
}
