package com.nd.android.sdp.netdisk.ui.comparator;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.util.Comparator;

/**
 * Folders before files; the rest is left to the following comparators.
 */
public class DefaultDentryComparator implements Comparator<NetDiskDentry> {

    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        // Arguments are swapped so directories (getIsDir() == 1) sort first. Two of the same kind
        // compare equal.
        return Integer.compare(rhs.getIsDir() == 1 ? 1 : 0, lhs.getIsDir() == 1 ? 1 : 0);
    }
}
