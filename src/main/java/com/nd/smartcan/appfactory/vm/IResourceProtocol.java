/*
 * Declares what each resource protocol provides: setup from a config map, opening a page directly
 * or for a result, building a PageWrapper for a page, an optional event center, and teardown.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * 资源协议：按协议（cmp、http、react、plugin）打开页面、获取页面，并提供事件中心
 */
public interface IResourceProtocol {

    void initialize(Map<String, Object> configMap);

    void goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    /**
     * @return 协议的事件中心，没有时为 null
     */
    IEventCenterManager getEventCenterManager();

    void onDestroy();
}
