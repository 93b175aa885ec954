/*
 * Maps dentry kinds to the integer codes 1001 and 1002 and back, and classifies an SDK
 * NetDiskDentry by its directory flag.
 */
package com.nd.android.sdp.netdisk.ui.enunn;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

public enum DentryType {
    Directory(1001),
    File(1002),;

    public final int value;


    DentryType(int value) {
        this.value = value;
    }

    public static DentryType fromValue(int value) {
        if (value == Directory.value) return Directory;
        if (value == File.value) return File;
        // Any other code, e.g. fromValue(0), throws instead of falling back.
        throw new IllegalArgumentException();
    }

    public static DentryType fromDentry(NetDiskDentry dentry) {
        // Only getIsDir() == 1 counts as a directory; 0 or any other value gives File.
        return dentry.getIsDir() == 1 ? DentryType.Directory : DentryType.File;
    }
}
