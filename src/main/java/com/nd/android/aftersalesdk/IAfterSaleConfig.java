package com.nd.android.aftersalesdk;

/**
 * 使用售后 SDK 的组件提供的配置：售后服务的地址。
 */
public interface IAfterSaleConfig {

    /** The base address of the after-sale service, ending with '/'; null until it is known. */
    String getUrl();
}
