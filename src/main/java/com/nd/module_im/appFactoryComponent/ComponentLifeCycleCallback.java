/*
 * Declares hooks that receive the IM component at each lifecycle point: init, post-init (plain and
 * async), destroy, login and logout with their parameter maps, and network validity changes.
 */
package com.nd.module_im.appFactoryComponent;

import android.support.annotation.Keep;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

@Keep
public interface ComponentLifeCycleCallback {
    /**
     * 组件初始化
     * */
    void onInit(IMComponent imComponent);
    void onDestory(IMComponent imComponent);
    void afterInit(IMComponent imComponent);
    void afterInitByAsyc(IMComponent imComponent);
    void loginEvent(IMComponent imComponent, MapScriptable params);
    void logoutEvent(IMComponent imComponent, MapScriptable params);
    void onNetworkChange(IMComponent imComponent, boolean valid);
}
