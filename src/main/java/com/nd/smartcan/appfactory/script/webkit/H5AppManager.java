/*
 * Resource protocol handler that opens web page addresses in WebViewActivity and passes the page
 * URL as the WANT_LOAD_URL extra. getPage only describes the page as a wrapper, while goPage and
 * goPageForResult start the activity. When no context is passed, goPage falls back to the context
 * from the AppFactoryConfig. Initialization, the event center and destruction do nothing here.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * http 协议：网页地址在 WebViewActivity 中打开
 */
public class H5AppManager implements IResourceProtocol {

    private static final String TAG = "H5AppManager";

    /**
     * Source of the fallback context in goPage; may be null.
     */
    private final AppFactoryConfig mConfig;

    public H5AppManager(AppFactoryConfig config) {
        mConfig = config;
    }

    @Override
    public void initialize(Map<String, Object> configMap) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        // The wrapper names the activity class as a string, and its intent carries only the URL
        // extra, with no target component set.
        PageWrapper wrapper = new PageWrapper(WebViewActivity.class.getName(), pageUri);
        Intent intent = new Intent();
        intent.putExtra(WebViewConst.WANT_LOAD_URL, pageUri.getPageUrl());
        wrapper.setIntent(intent);
        return wrapper;
    }

    /**
     * Shared by goPage and goPageForResult so both start the same activity with the same extra.
     */
    private Intent createIntent(Context context, PageUri pageUri) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewConst.WANT_LOAD_URL, pageUri.getPageUrl());
        return intent;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return;
        }
        if (context == null) {
            // Callers may pass null; the config's context is tried next, and with neither the page
            // is not opened.
            context = mConfig != null ? mConfig.getContext() : null;
        }
        if (context == null) {
            Logger.w(TAG, "no context to open " + pageUri.getPageUrl());
            return;
        }
        Intent intent = createIntent(context, pageUri);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // The result is delivered to the listener's activity under its request code, so without
        // that activity there is nothing to start from.
        if (pageUri == null || callBackListener == null || callBackListener.getActivityContext() == null) {
            Logger.w(TAG, "goPageForResult: page or activity is null");
            return;
        }
        Activity activity = callBackListener.getActivityContext();
        activity.startActivityForResult(createIntent(activity, pageUri), callBackListener.getRequestCode());
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        return null;
    }

    @Override
    public void onDestroy() {
    }
}
