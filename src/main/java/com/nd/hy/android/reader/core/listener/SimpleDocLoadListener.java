/*
 * Document loading listener that forwards each callback unchanged to the NotificationService
 * instance keyed by the app id given at construction, so every listener built with the same id
 * reports to the same service. It keeps no state of its own apart from that id.
 */
package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.model.Document;

public class SimpleDocLoadListener implements OnDocLoadingListener {

    private String mAppId;

    public SimpleDocLoadListener(String appId) {
        mAppId = appId;
    }

    @Override
    public void onDocLoadingStart() {
        // The service is looked up by app id on every callback rather than once in the
        // constructor.
        NotificationService.get(mAppId).onDocLoadingStart();
    }

    @Override
    public void onDocLoading(int total) {
        NotificationService.get(mAppId).onDocLoading(total);
    }

    @Override
    public void onDocLoadingFailed(Exception failReason) {
        NotificationService.get(mAppId).onDocLoadingFailed(failReason);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        NotificationService.get(mAppId).onDocLoadingComplete(document);
    }
}
