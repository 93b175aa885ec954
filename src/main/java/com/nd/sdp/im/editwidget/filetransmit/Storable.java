package com.nd.sdp.im.editwidget.filetransmit;

/**
 * A file kept on this device: the folder and name it is stored under, its size and its MD5.
 */
public interface Storable {

    /**
     * The folder and getStoreName together give the file's path on the device.
     */
    String getStoreFolder();

    String getStoreName();

    long getSize();

    String getMD5();
}
