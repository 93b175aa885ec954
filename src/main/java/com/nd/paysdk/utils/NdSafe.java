package com.nd.paysdk.utils;

import android.content.Context;

/**
 * 支付 SDK 的本机保护模块入口。该模块（加密的支付实现及其本机库）不随本应用发布，所以加载与初始化
 * 都报告失败（-1），PayManager 保持未初始化：任何支付都不会完成，订单保持未支付。
 */
public final class NdSafe {

    /**
     * Static entry points only.
     */
    private NdSafe() {
    }

    /** Loads the protected library from the named assets; -1: not shipped. */
    public static int loadLib(Context context, String name) {
        return -1;
    }

    /** Starts the protected module; -1: not loaded. */
    public static int init(Context context) {
        return -1;
    }

    /** A class held in memory by the protected module; null: none. */
    public static Class<?> findClass(String className) {
        // Returns null for every name, so a class lookup through here never yields a class.
        return null;
    }
}
