package com.nd.hy.android.ele.exam.data.exception;

/**
 * 电子考试: a failure of the server or of reading its answer, with a message for the user.
 */
public class SysException extends EleExamException {

    /**
     * The message is passed up unchanged; it is the text the user sees.
     */
    public SysException(String detailMessage) {
        super(detailMessage);
    }
}
