/*
 * Implements the plugin resource protocol: PlugInUtils.parsePlugin translates a plugin PageUri
 * into another page address, which is handed back to AppFactory to open or fetch the page. Each
 * navigation method resolves independently through resolve, and an empty result stops it with a
 * warning or a null page. The protocol keeps no state: initialize and onDestroy do nothing and
 * there is no event center.
 */
package com.nd.smartcan.appfactory.virtual;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * plugin 协议：按页面控制器配置（/app/page_controller.json）把地址转成真正的页面地址后打开
 */
public class PluginManager implements IResourceProtocol {

    private static final String TAG = "PluginManager";

    @Override
    public void initialize(Map<String, Object> configMap) {
    }

    private static String resolve(PageUri pageUri) {
        try {
            // Any exception from parsing is logged and turned into null, so callers handle it like
            // a plugin with no mapping.
            return PlugInUtils.parsePlugin(pageUri);
        } catch (Exception e) {
            Logger.w(TAG, "parse plugin " + pageUri + " error " + e.getMessage());
            return null;
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String url = resolve(pageUri);
        if (TextUtils.isEmpty(url)) {
            Logger.w(TAG, "no page for plugin " + pageUri);
            return;
        }
        AppFactory.instance().goPage(context, url);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String url = resolve(pageUri);
        // The resolved address is wrapped in a new PageUri and looked up through AppFactory again;
        // an empty address gives null.
        return TextUtils.isEmpty(url) ? null : AppFactory.instance().getPage(context, new PageUri(url));
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        String url = resolve(pageUri);
        if (TextUtils.isEmpty(url)) {
            Logger.w(TAG, "no page for plugin " + pageUri);
            return;
        }
        // The caller's listener is passed on unchanged, so the result comes from the resolved
        // page; it is never called when resolution fails.
        AppFactory.instance().goPageForResult(new PageUri(url), callBackListener);
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        return null;
    }

    @Override
    public void onDestroy() {
    }
}
