package com.nd.hy.android.error.log;

import com.nd.hy.android.error.log.config.ErrorLogConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @Description: Error 日志收集主入口
 * <p>
 * 说 明：异常收集初始化入口，入口详细参数说明
 */
public class ErrorLog {

    private static ErrorLog sErrorLog;
    private ErrorLogConfig mErrorLogConfig;

    /**
     * Lazily creates one shared instance with no locking, so two threads calling this together
     * could each build their own.
     */
    public static ErrorLog getInstance() {
        if (sErrorLog == null) {
            sErrorLog = new ErrorLog();
        }
        return sErrorLog;
    }

    /**
     * The Boolean.FALSE branch never runs; it only keeps a compile-time reference to Hack.class.
     */
    private ErrorLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化 ErrorLog
     *
     * @param clientId       客户端Id
     * @param uploadUrl      上传url
     * @param uploadStrategy 上传策略。{UPLOAD_REAL_TIME，UPLOAD_EVERY_DAY}
     */
    public void init(String clientId, String uploadUrl, int uploadStrategy) {
        // Each init call replaces the whole config, so user fields from an earlier five-argument
        // call are dropped.
        mErrorLogConfig = new ErrorLogConfig(clientId, uploadUrl, uploadStrategy);
    }

    /**
     * 初始化 ErrorLog
     *
     * @param clientId 客户端Id
     * @param uploadUrl 上传url
     * @param uploadStrategy 上传策略。{UPLOAD_REAL_TIME，UPLOAD_EVERY_DAY}
     * @param userId 用户Id
     * @param userName 用户名
     */
    public void init(String clientId, String uploadUrl, int uploadStrategy, String userId, String userName) {
        mErrorLogConfig = new ErrorLogConfig(clientId, uploadUrl, uploadStrategy, userId, userName);
    }

    /**
     * Returns null until one of the init methods has run.
     */
    public ErrorLogConfig getErrorLogConfig(){
        return mErrorLogConfig;
    }
}
