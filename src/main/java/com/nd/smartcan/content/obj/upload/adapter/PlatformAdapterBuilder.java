package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <b>说明：</b>按应用配置的存储平台和鉴权方式选择上传适配器。目前只有S3兼容平台，其他平台名也用它。
 */
public class PlatformAdapterBuilder {

    /**
     * 鉴权方式
     */
    public enum Type {
        SESSION, TOKEN
    }

    public PlatformAdapterBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param platform 存储平台名，如 "s3"
     * @param type     鉴权方式
     * @return {@link S3AdapterBySession} 或 {@link S3AdapterByToken}
     */
    public static PlatformAdapter builder(String platform, Type type) {
        // Any type other than TOKEN, null included, gives the session-based adapter, whatever the
        // platform.
        if (type == Type.TOKEN) {
            return new S3AdapterByToken();
        }
        return new S3AdapterBySession();
    }
}
