/*
 * Gives the store SDK the socialshop_host_url server URL, resolved via StoreComponent.getServerUrl
 * on first request and cached in the component's mStoreUrl field. An empty result is resolved
 * again on the next call.
 */
package com.nd.android.store;

import android.text.TextUtils;

import com.nd.android.storesdk.IStoreConfig;
import com.nd.sdp.imapp.fix.Hack;

class StoreConfigImpl implements IStoreConfig {
    final StoreComponent component;

    StoreConfigImpl(StoreComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getStoreUrl() {
        if (TextUtils.isEmpty(component.mStoreUrl)) {
            component.mStoreUrl = component.getServerUrl("socialshop_host_url");
        }
        return component.mStoreUrl;
    }
}
