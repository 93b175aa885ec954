/*
 * Logs one warning line that joins a trace id with the status code, the extra error code and the
 * message taken from a ResourceException or DaoException.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 记录用户中心接口出错时的 trace id 与错误信息，便于按 trace id 追查服务端日志
 */
public final class UcExceptionReporterHelper {
    private static final String TAG = "UcExceptionReporter";

    private UcExceptionReporterHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void reportException(String traceId, Exception e) {
        Status status = null;
        ExtraErrorInfo info = null;
        // Other exception types still log, with status and code shown as null; for example, an
        // IOException logs status=null, code=null and its message.
        if (e instanceof ResourceException) {
            status = ((ResourceException) e).getStatus();
            info = ((ResourceException) e).getExtraErrorInfo();
        } else if (e instanceof DaoException) {
            status = ((DaoException) e).getStatus();
            info = ((DaoException) e).getExtraErrorInfo();
        }
        // A null e is allowed: instanceof is false for null, and the message part prints null.
        Logger.w(TAG, "trace_id=" + traceId
                + ", status=" + (status == null ? null : status.getCode())
                + ", code=" + (info == null ? null : info.getCode())
                + ", message=" + (e == null ? null : e.getMessage()));
    }
}
