/*
 * Supplies the comment-interaction SDK with the current user id and the cmtIrt_host_url server
 * URL. The URL is resolved through StoreComponent.getServerUrl on first use and cached in the
 * component's mCmtUrl field.
 */
package com.nd.android.store;

import android.text.TextUtils;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

class CmtIrtConfigImpl implements ICmtIrtConfigInterface {

    final StoreComponent component;

    CmtIrtConfigImpl(StoreComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getCurrentUid() {
        return UCManager.getInstance().getCurrentUser().getUser().getUid();
    }

    @Override
    public String getCmtIrtUrl() {
        // An empty cached value is resolved again on the next call, so a missing property is
        // retried each time.
        if (TextUtils.isEmpty(component.mCmtUrl)) {
            component.mCmtUrl = component.getServerUrl("cmtIrt_host_url");
        }
        return component.mCmtUrl;
    }

}
