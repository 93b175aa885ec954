/*
 * Supplies the upload adapter: builder returns a new S3PlatFormAdapter on every call, whatever
 * platform name is passed, null included.
 */
package com.nd.smartcan.content.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 按应用配置的存储平台选择上传适配器；目前只有S3兼容平台，其他平台名（含null）也用它
 */
public class PlatformAdapterBuilder {

    public PlatformAdapterBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PlatformAdapter builder(String platform) {
        return new S3PlatFormAdapter();
    }
}
