/*
 * WebView registration: menu items are added and removed, with removal keyed by owner and menu id,
 * and observers are added and removed by url, with each observer call returning a boolean.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.component.WebviewObserver;

/**
 * H5（WebView）相关
 */
public interface IApfH5 {

    void registerWebViewMenu(IWebViewMenuItem menu);

    void unRegisterWebViewMenu(String who, String menuId);

    boolean regiesterWebviewObserver(String url, WebviewObserver webviewObserver);

    boolean unRegiesterWebviewObserver(String url);
}
