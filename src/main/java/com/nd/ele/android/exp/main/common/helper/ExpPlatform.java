package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 考试系统平台支撑接口
 */
public interface ExpPlatform {

    /**
     * 组件初始化函数，框架回调
     * @param componentBase 框架组件原型对象
     */
    void onInit(ComponentBase componentBase);

    /**
     * Second initialization callback. It receives the same framework component object as onInit.
     */
    void afterInit(ComponentBase componentBase);

    /**
     * 跳转页面接口
     * @param context 上下文信息，用于调用方打开页面的凭据
     * @param pi 需要打开的页面的模块标识信息符器定位信息
     */
    void goPage(Context context, PageUri pi);

    /**
     * 获取页面实例对象
     * @param context 上下文对象
     * @param pi pageIdentity
     * @return 若成功，返回页面对象实例。若失败，返回空。
     */
    PageWrapper getPage(Context context, PageUri pi);

    /**
     * 组件事件响应处理函数
     * @param context 发起调用的上下文
     * @param eventName 事件名
     * @param params 调用参数
     */
    void receiveEvent(Context context, String eventName, MapScriptable params);

    /**
     * 组件销毁函数
     */
    void onDestroy();
}
