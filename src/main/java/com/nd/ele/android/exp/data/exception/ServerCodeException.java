/*
 * ServerBizException subtype with the same ErrorEntry-based message and code, so callers can catch
 * error-code cases separately by type.
 */
package com.nd.ele.android.exp.data.exception;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.data.service.api.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务端错误码判断条件
 *
 */
public class ServerCodeException extends ServerBizException {

    public ServerCodeException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
