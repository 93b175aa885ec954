package com.nd.sdp.android.unclemock.mock;

/**
 * A test could not be set up (for example a class that must be prepared for PowerMock is not);
 * the message tells what to add to the test class.
 */
public class UncleMockException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UncleMockException(String message) {
        super(message);
    }

    /**
     * This form keeps the PowerMockito failure as the cause, as when stubbing a constructor fails.
     */
    public UncleMockException(String message, Throwable cause) {
        super(message, cause);
    }
}
