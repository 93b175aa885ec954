/*
 * Forwards each document loading callback unchanged to the NotificationService found by the app id
 * given at construction, so loading events reach whatever that service dispatches to for this app.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.NotificationService;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.imapp.fix.Hack;

public class SimpleDocLoadListener implements OnDocLoadingListener{
    /**
     * App id used on every callback to look up the NotificationService again; it is set once in
     * the constructor.
     */
    private String mAppId;
    public SimpleDocLoadListener(String appId){
        mAppId = appId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onDocLoadingStart() {
        NotificationService.get(mAppId).onDocLoadingStart();
    }

    @Override
    public void onDocLoading(int progress) {
        NotificationService.get(mAppId).onDocLoading(progress);
    }

    @Override
    public void onDocLoadingFailed(Exception exception) {
        NotificationService.get(mAppId).onDocLoadingFailed(exception);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        NotificationService.get(mAppId).onDocLoadingComplete(document);
    }
}
