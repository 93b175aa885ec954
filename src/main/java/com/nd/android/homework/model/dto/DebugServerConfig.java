/*
 * A plain holder for debug connection settings: a remote flag, a URL and a dev flag.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于调试环境下服务器连接配置。
 */
public class DebugServerConfig {
    public boolean isRemote;
    public String url;
    public boolean isDev;

    public DebugServerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
