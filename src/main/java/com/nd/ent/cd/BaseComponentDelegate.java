/*
 * Gives ComponentDelegate no-op defaults, so a subclass overrides only the callbacks it uses.
 * Every lifecycle and event method does nothing. goPage and goPageForResult return false and
 * getPage returns null, so a delegate that doesn't override them supplies no page.
 */
package com.nd.ent.cd;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Class Base ComponentDelegate，避免继承ComponentDelegate的时候实现不必要的方法
 *
 */
public class BaseComponentDelegate implements ComponentDelegate
{
    @Override
    public void onInit()
    {

    }

    @Override
    public void afterInit()
    {

    }

    @Override
    public void beforeInitByAsync()
    {

    }

    @Override
    public void afterInitByAsync()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public boolean goPage(Context context, PageUri pageUri)
    {
        return false;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri)
    {
        return null;
    }

    @Override
    public boolean goPageForResult(PageUri param, ICallBackListener callBack)
    {
        return false;
    }

    /**
     * Network, login, logout and app-switch events are ignored unless overridden.
     */
    @Override
    public void onNetWorkChange(MapScriptable param)
    {

    }

    @Override
    public void loginEvent(MapScriptable data)
    {

    }

    @Override
    public void logOutEvent(MapScriptable data)
    {

    }

    @Override
    public void onSwitchAppAsync(Context context, MapScriptable data)
    {

    }
}
