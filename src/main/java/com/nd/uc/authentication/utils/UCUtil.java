/*
 * Exposes the account client's salted MD5 password digest in this package, forwarding the input
 * unchanged and returning that method's result.
 */
package com.nd.uc.authentication.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 认证SDK工具方法
 */
public final class UCUtil {

    private UCUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 密码加盐摘要，与帐户SDK使用同一算法，使两套SDK提交的密码一致
     */
    public static String encryptMD5WithSalt(String src) {
        return com.nd.smartcan.accountclient.UCUtil.encryptMD5WithSalt(src);
    }
}
