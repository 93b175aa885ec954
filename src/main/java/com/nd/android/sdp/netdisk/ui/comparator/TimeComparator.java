package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.util.Comparator;

/**
 * Newest change first.
 */
public class TimeComparator implements Comparator<NetDiskDentry> {

    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        // Putting rhs first gives newest first. Long.compare avoids the overflow a subtraction
        // could give.
        return Long.compare(rhs.getUpdateTime(), lhs.getUpdateTime());
    }
}
