package com.nd.hy.android.ele.exam.data.exception;

/**
 * 电子考试: the server could not be reached; the message is for the user.
 */
public class NetworkException extends EleExamException {

    /**
     * The message is passed up unchanged and is shown to the user as it stands.
     */
    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
