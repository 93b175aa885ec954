/*
 * Checked exception carrying a message meant for the user. The Hack reference in the constructor
 * sits behind a false condition and never runs.
 */
package com.nd.contentService;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 内容服务上传、下载的业务异常，消息为可展示给用户的文字
 */
public class ContentServiceException extends Exception {

    public ContentServiceException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
