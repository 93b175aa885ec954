/*
 * Base for exceptions that turn a failed video request into an UploadErrorMessage for the error
 * log. Each subclass supplies only its ErrorType. Callers chain getResponseHeaderValue,
 * getResponseBodyValue and getException on an instance to capture the HTTP response and its cause.
 * They then call getErrorMessage with a context and the video to combine the error, resource and
 * request parts.
 */
package com.nd.sdp.ele.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.sdp.ele.android.video.common.exception.ExceptionMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.common.net.HttpURLConnectionUtil;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class ErrorLogException extends Exception {
    /**
     * Both start empty, so a message built before the capture methods run carries an empty header
     * and body.
     */
    protected String responseHeader = "";
    protected String responseBody = "";
    protected Exception mCauseException;

    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        UploadErrorMessage uploadErrorMessage = null;
        // Any failure while building, such as a null video, is logged and leaves the result null,
        // so callers must handle null.
        try {
            uploadErrorMessage = UploadErrorMessage.builder()
                    .errorMessage(MessageBuilder.buildErrorMessage(context, getErrorType(), ExceptionMessage.getDetail(mCauseException, 1000)))
                    .resourceMessage(MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video
                            .getVideoUrl()))
                    .requestMessage(MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", responseHeader, responseBody))
                    .build();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return uploadErrorMessage;
    }

    protected abstract ErrorType getErrorType();

    /**
     * Stores the connection's headers on this instance and returns it for chaining. It must run
     * before getErrorMessage for the headers to be included.
     */
    public ErrorLogException getResponseHeaderValue(HttpURLConnection conn) {
        responseHeader = HttpURLConnectionUtil.getResponseHeaderValue(conn);
        return this;
    }

    public ErrorLogException getResponseBodyValue(InputStream inputStream) {
        responseBody = HttpURLConnectionUtil.getResponseBodyValue(inputStream);
        return this;
    }

    /**
     * Stores the cause whose detail text goes into the error part of the message.
     */
    public ErrorLogException getException(Exception causeException) {
        mCauseException = causeException;
        return this;
    }
}
