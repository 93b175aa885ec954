/*
 * Contract a component implements to take part in the app framework. It covers synchronous and
 * asynchronous initialisation hooks and destruction, opening or building pages from a PageUri, and
 * opening a page with a result callback. It also covers reacting to network changes, login, logout
 * and app switches.
 */
package com.nd.ent.cd;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Class ComponentDelegate
 *
 */
public interface ComponentDelegate {
    public void onInit();

    public void afterInit();

    public void beforeInitByAsync();

    public void afterInitByAsync();

    public void onDestroy();

    public boolean goPage(Context context, PageUri pageUri);

    public PageWrapper getPage(Context context, PageUri pageUri);

    public boolean goPageForResult(PageUri param, ICallBackListener callBack);

    public void onNetWorkChange(MapScriptable mapScriptable);

    public void loginEvent(MapScriptable mapScriptable);

    public void logOutEvent(MapScriptable mapScriptable);

    public void onSwitchAppAsync(Context context, MapScriptable mapScriptable);
}
