package com.nd.android.smartcan.network.exception;

import java.io.IOException;

/**
 * The network could not be reached or the request could not be sent.
 */
public class NetworkException extends IOException {
    private static final long serialVersionUID = 1L;

    /**
     * Being an IOException, it is retried by NetworkClientImpl when thrown while sending.
     */
    public NetworkException() {
        super("network unavailable");
    }

    public NetworkException(String message) {
        super(message);
    }
}
