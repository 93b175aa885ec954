package com.nd.android.sdp.netdisk.sdk.transmit;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

/**
 * Hears the uploads and downloads of the transmit manager. type is 1 for upload, 0 for download;
 * states are 0 waiting, 1 running, 2 done, 3 failed.
 */
public interface TransmitListener {

    /**
     * Gets the state before and after the change, both in the 0 to 3 range above.
     */
    void onTransmitStateChange(int type, TransmitDentry dentry, int oldState, int newState);

    /**
     * currentByte counts the bytes moved so far, out of totalByte.
     */
    void onTransmitProgress(int type, TransmitDentry dentry, long totalByte, long currentByte);

    void onTransmitCompleted(int type, TransmitDentry dentry, NetDiskDentry netDiskDentry);

    void onException(int type, TransmitDentry dentry, Throwable t);
}
