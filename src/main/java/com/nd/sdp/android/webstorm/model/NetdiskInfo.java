/*
 * A FileInfo subtype with no extra fields; the one-argument constructor stores the dentry id as
 * the file id.
 */
package com.nd.sdp.android.webstorm.model;

/**
 * 网盘操作参数模型
 *
 */
public class NetdiskInfo extends FileInfo {

    public NetdiskInfo() {
    }

    public NetdiskInfo(String dentryId) {
        super(dentryId);
    }
}
