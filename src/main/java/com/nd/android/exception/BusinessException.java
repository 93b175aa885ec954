package com.nd.android.exception;

import android.util.Log;

import java.util.Map;

/**
 * 业务异常信息：上报的模块（logger）、错误码、描述、级别、调用链 id、错误堆栈与附加信息
 */
public class BusinessException {

    private final String mLogger;
    private String mErrorCode;
    private final String mMessage;
    private ExcLevel mLevel = ExcLevel.ERROR;
    private String mTraceId;
    private String mErrorStack;
    private Map<String, Object> mExtras;

    /**
     * @param logger    上报的模块名
     * @param errorCode 错误码
     * @param message   错误描述
     */
    public BusinessException(String logger, String errorCode, String message) {
        mLogger = logger;
        mErrorCode = errorCode;
        mMessage = message;
    }

    public String getLogger() {
        return mLogger;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public ExcLevel getLevel() {
        return mLevel;
    }

    public void setLevel(ExcLevel level) {
        if (level != null) {
            mLevel = level;
        }
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public String getErrorStack() {
        return mErrorStack;
    }

    /**
     * 记录异常的堆栈文本
     */
    public void setErrorStack(Throwable throwable) {
        mErrorStack = throwable == null ? null : Log.getStackTraceString(throwable);
    }

    public Map<String, Object> getExtras() {
        return mExtras;
    }

    public void setExtras(Map<String, Object> extras) {
        mExtras = extras;
    }

    @Override
    public String toString() {
        return "BusinessException{logger=" + mLogger + ", errorCode=" + mErrorCode + ", message=" + mMessage
                + ", level=" + mLevel + ", traceId=" + mTraceId + "}";
    }
}
