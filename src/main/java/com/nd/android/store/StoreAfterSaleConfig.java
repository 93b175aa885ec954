/*
 * Hands the after-sale SDK the URL that StoreComponent.afterInit stores; it never resolves the URL
 * itself, so the value is null before afterInit has run.
 */
package com.nd.android.store;

import com.nd.android.aftersalesdk.IAfterSaleConfig;
import com.nd.sdp.imapp.fix.Hack;

class StoreAfterSaleConfig implements IAfterSaleConfig{

    final StoreComponent component;

    StoreAfterSaleConfig(StoreComponent component ) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUrl() {
        return component.mAfterSaleUrl;
    }

}
