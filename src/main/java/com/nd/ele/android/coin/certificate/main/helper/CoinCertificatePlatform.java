package com.nd.ele.android.coin.certificate.main.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * RouteConfig表配置的公共接口
 *
 */
public interface CoinCertificatePlatform {
    /**
     * 组件初始化放这儿
     */
    void onInit(Context context, ComponentBase component);

    /**
     * 初始化完成后做的事情
     */
    void afterInit();

    /**
     * 退出组件时，处理事件
     */
    void onDestroy();

    /**
     * 接收事件
     */
    void receiveEvent(Context context, String key, MapScriptable paramsObj);

    /**
     * RouteConfig表配置跳转方法
     */
    boolean goPage(Context context, PageUri pageUri, String pageDetail);

}
