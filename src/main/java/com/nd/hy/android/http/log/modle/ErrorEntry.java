/*
 * Serializable bean holding an error code and message, each as a String.
 */
package com.nd.hy.android.http.log.modle;

import java.io.Serializable;

/**
 * 服务端错误响应体：{"code": "...", "message": "..."}
 */
public class ErrorEntry implements Serializable {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
