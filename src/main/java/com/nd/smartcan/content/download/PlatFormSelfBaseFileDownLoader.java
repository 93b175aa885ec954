/*
 * Base downloader that overrides the URL encoding hook to return the URL unchanged.
 */
package com.nd.smartcan.content.download;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <b>说明：</b>从存储平台直接下载的HTTP基础：平台返回的地址已签名编码，按原样请求，不再编码
 */
public abstract class PlatFormSelfBaseFileDownLoader extends SelfBaseFileDownLoader {

    public PlatFormSelfBaseFileDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String encodeUrl(String url) {
        return url;
    }
}
