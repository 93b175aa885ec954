/*
 * IOException that can also carry a response code and an extra message. Both are set through
 * setters after construction. Until they are set, getResponseCode returns 0 and getExtendMessage
 * returns null.
 */
package com.nd.smartcan.datatransfer.SelfException;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * 网络请求出错时抛出，带上服务端的响应码和响应消息
 */
public class SelfIOException extends IOException {

    private int responseCode;
    private String extendMessage;

    public SelfIOException(String message, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getExtendMessage() {
        return extendMessage;
    }

    public void setExtendMessage(String extendMessage) {
        this.extendMessage = extendMessage;
    }
}
