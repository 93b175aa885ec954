/*
 * Implements every lifecycle callback as a no-op, so a subclass can override only the hooks it
 * needs, or an instance can be passed where a callback is required but nothing should happen.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EmptyComponentLifeCycleCallback implements ComponentLifeCycleCallback {
    @Override
    public void onInit(IMComponent imComponent) {

    }

    @Override
    public void onDestory(IMComponent imComponent) {

    }

    @Override
    public void afterInit(IMComponent imComponent) {

    }

    @Override
    public void afterInitByAsyc(IMComponent imComponent) {

    }

    @Override
    public void loginEvent(IMComponent imComponent, MapScriptable params) {

    }

    @Override
    public void logoutEvent(IMComponent imComponent, MapScriptable params) {

    }

    @Override
    public void onNetworkChange(IMComponent imComponent, boolean valid) {

    }
}
