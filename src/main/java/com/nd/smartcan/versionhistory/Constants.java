package com.nd.smartcan.versionhistory;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 版本更新的时候，可动态修改的参数
 *
 * 有三个参数可变更
 * HOST
 *    // 版本更新的服务器链接地址
 *
 * TYPE = "0"
 *    // 设备类型，0：安卓
 *
 * ENV = "release"
 *    // 版本发布环境，release-正式环境
 *
 *  版本号version 由使用者传入
 */
public class Constants {
    /**
     * Default host used whenever a caller map omits host or gives an empty one.
     */
    public static final String HOST = "http://app-history-server.example";
    /**
     * Sent as the type query value; the class comment gives "0" as Android.
     */
    public static final String TYPE = "0";
    public static final String ENV = "release";

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
