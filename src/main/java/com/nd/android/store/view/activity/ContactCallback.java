/*
 * Listener for contact data on the after-sale detail screen. Cached and server results are both
 * cast to ContactInfo and passed to the activity's updateControlView, unless the activity is
 * finishing. Errors show a network-unavailable toast under the same check. The handler it supplies
 * for callbacks is the activity's mHandler.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.os.Handler;

import com.nd.android.store.R;
import com.nd.android.store.communication.callback.CommandErrorListener;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 抢加载联系人数据
 */
class ContactCallback extends CommandErrorListener {
    final AfterSaleDetailActivity activity;

    ContactCallback(AfterSaleDetailActivity activity, Context context) {
        super(context);
         this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onServerDataRetrieve(Object serverData) {
        // The cast throws ClassCastException if serverData is not a ContactInfo; a null passes the
        // cast and reaches updateControlView.
        updateContactView((ContactInfo) serverData);
    }

    @Override
    public void onCacheDataRetrieve(Object cacheData, boolean isLoadFinished) {
        // Cached data updates the view the same way as server data, whatever isLoadFinished is.
        updateCachedContactView((ContactInfo) cacheData, isLoadFinished);
    }

    @Override
    public Handler getCallBackLooperHandler() {
        return activity.mHandler;
    }

    @Override
    public void handleError(Exception e) {
        if (!activity.isFinishing()) {
            ToastUtils.showError(e, R.string.store_network_unavailable);
        }
    }

    @Override
    public void done() {
    }

    public void updateCachedContactView(ContactInfo contactInfo, boolean isLoadFinished) {
        if (!activity.isFinishing()) {
            activity.updateControlView(contactInfo);
        }
    }

    public void updateContactView(ContactInfo contactInfo) {
        if (!activity.isFinishing()) {
            activity.updateControlView(contactInfo);
        }
    }
}
