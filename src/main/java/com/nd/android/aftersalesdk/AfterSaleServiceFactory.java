/*
 * Hands out the two after-sale services, each a single instance created once with the enum
 * constant and shared by all callers. Each getter rebinds the base address before returning, so a
 * request built right after uses the address the config holds at that moment.
 */
package com.nd.android.aftersalesdk;

import com.nd.android.aftersalesdk.service.IAfterSaleReasonService;
import com.nd.android.aftersalesdk.service.IAfterSaleService;
import com.nd.android.aftersalesdk.service.impl.AfterSaleReasonService;
import com.nd.android.aftersalesdk.service.impl.AfterSaleService;

/**
 * 售后 SDK 的服务入口；取服务时先绑定当前的服务地址。
 */
public enum AfterSaleServiceFactory {
    INSTANCE;

    private final IAfterSaleService afterSaleService = new AfterSaleService();
    private final IAfterSaleReasonService afterSaleReasonService = new AfterSaleReasonService();

    public IAfterSaleService getAfterSaleService() {
        // Runs on every call rather than once, because the configured address may only become
        // known after this factory exists.
        AfterSaleConfigManager.INSTANCE.bindBaseUrl();
        return afterSaleService;
    }

    public IAfterSaleReasonService getAfterSaleReasonService() {
        AfterSaleConfigManager.INSTANCE.bindBaseUrl();
        return afterSaleReasonService;
    }
}
