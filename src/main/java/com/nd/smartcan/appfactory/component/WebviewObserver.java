package com.nd.smartcan.appfactory.component;

/**
 * WebView 页面观察者，按页面地址注册
 */
public interface WebviewObserver {
}
