/*
 * Callback contract for a request's outcome: onSuccess receives the result, and onFail receives an
 * ErrorType carrying a message and a Bundle of extra data.
 */
package com.nd.hy.android.hermes.frame.action;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 网络请求回调接口
 */
public interface RequestCallback<Result> extends Serializable {

    public interface ErrorType {

        String getMessage();

        @NonNull
        Bundle getData();

    }

    /**
     * Each constant is one shared instance, so setMessage and changes to its data Bundle affect
     * every later user of that constant.
     */
    public enum ErrorTypeEnum implements ErrorType {
        // 连接失败
        CONNECTION("网络连接失败，请重试"),
        // 数据错误
        DATA_ERROR("服务端响应数据无法解析，请重试"),
        // 自定义
        CUSTOM("获取数据失败，请重试");

        private ErrorTypeEnum(String message) {
            this.msg = message;
        }

        private String msg;

        private Bundle data = new Bundle();

        @Override
        public String getMessage() {
            return this.msg;
        }

        public void setMessage(String message) {
            this.msg = message;
        }

        @NonNull
        @Override
        public Bundle getData() {
            return this.data;
        }
    }

    void onSuccess(Result result);

    void onFail(ErrorType errorType);

}
