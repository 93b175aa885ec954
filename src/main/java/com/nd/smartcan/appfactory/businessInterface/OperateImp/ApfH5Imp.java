/*
 * Forwards every H5 operation to the JsBridgeManager singleton, so menus and url-keyed observers
 * registered here are held in that shared manager. Only menu registration filters its input, and
 * the observer calls pass back the manager's boolean result unchanged.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfH5;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * H5 菜单与 WebView 观察者的注册，保存在 JsBridgeManager 中
 */
public class ApfH5Imp implements IApfH5 {

    private static final String TAG = "ApfH5Imp";

    @Override
    public void registerWebViewMenu(IWebViewMenuItem menu) {
        // A null menu is logged and dropped before it can reach the manager.
        if (menu == null) {
            Logger.w(TAG, "menu is null");
            return;
        }
        JsBridgeManager.getInstance().regiesterMenu(menu);
    }

    @Override
    public void unRegisterWebViewMenu(String who, String menuId) {
        JsBridgeManager.getInstance().unRegiesterMenu(who, menuId);
    }

    @Override
    public boolean regiesterWebviewObserver(String url, WebviewObserver webviewObserver) {
        return JsBridgeManager.getInstance().regiesterWebviewObserver(url, webviewObserver);
    }

    @Override
    public boolean unRegiesterWebviewObserver(String url) {
        return JsBridgeManager.getInstance().unRegiesterWebviewObserver(url);
    }
}
