/*
 * Hands out a new NetDiskListServiceImpl on each call, so each caller keeps its own cached root.
 */
package com.nd.android.sdp.netdisk.sdk.netdisklist.impl;

import com.nd.android.sdp.netdisk.sdk.netdisklist.NetDiskListService;

public final class NetDiskListServiceFactory {

    private NetDiskListServiceFactory() {
    }

    public static NetDiskListService create() {
        return new NetDiskListServiceImpl();
    }
}
