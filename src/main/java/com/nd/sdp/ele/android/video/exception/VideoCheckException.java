/*
 * Carries the details of a failed video check and converts them into an UploadErrorMessage. Fluent
 * setters store a cause message and the response header and body, and each setter returns this for
 * chaining. getErrorMessage builds the error and resource parts directly on the message's fields.
 * It then uses getRequestMessage to pair the video URL with the stored response.
 */
package com.nd.sdp.ele.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.sdp.ele.android.video.core.model.Video;

public class VideoCheckException extends Exception {
    /**
     * These fields stay null unless their setters are called, whereas ErrorLogException starts its
     * header and body as empty strings.
     */
    private String causeMessage;
    private String responseHeader;
    private String responseBody;

    public VideoCheckException() {
    }

    public String getCauseMessage() {
        return causeMessage;
    }

    public VideoCheckException setCauseMessage(String causeMessage) {
        this.causeMessage = causeMessage;
        return this;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public VideoCheckException setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
        return this;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public VideoCheckException setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        UploadErrorMessage uploadErrorMessage = null;
        try {
            uploadErrorMessage = new UploadErrorMessage();
            // The type is always RESOURCE_NOT_FOUND and the detail text is always empty, whatever
            // was set on this instance.
            uploadErrorMessage.errorMessage = MessageBuilder.buildErrorMessage(context, ErrorType.RESOURCE_NOT_FOUND, "");
            uploadErrorMessage.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId
                    (), video.getVideoUrl());
            uploadErrorMessage.requestMessage = getRequestMessage(video);
        } catch (Exception e) {
            e.printStackTrace();
            uploadErrorMessage = null;
        }
        return uploadErrorMessage;
    }

    /**
     * Copies the header and body as stored, so they are null if their setters never ran. A null
     * video throws here, and getErrorMessage catches that.
     */
    public RequestMessage getRequestMessage(Video video) {
        RequestMessage requestMessage = new RequestMessage();
        requestMessage.request = video.getVideoUrl();
        requestMessage.responseHeader = responseHeader;
        requestMessage.responseBody = responseBody;
        return requestMessage;
    }
}
