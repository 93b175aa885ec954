package com.nd.smartcan.frame.exception;

/**
 * A failure of the program or its surroundings rather than of the request: unreadable data, no
 * network, an unexpected error. The message is meant for the user.
 */
public class SysException extends BaseException {
    private static final long serialVersionUID = 1L;

    /**
     * The message may be shown to the user, so it should be readable text rather than technical
     * detail.
     */
    public SysException(String message) {
        super(message);
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }
}
