/*
 * Supplies the launching Activity and request code for navigation that returns a result.
 */
package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * 带返回结果的页面跳转：由发起的 Activity 以请求码启动目标页面
 */
public interface ICallBackListener {

    Activity getActivityContext();

    int getRequestCode();
}
