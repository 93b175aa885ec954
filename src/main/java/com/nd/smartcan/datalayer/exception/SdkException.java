package com.nd.smartcan.datalayer.exception;

/**
 * A data layer failure. Code 21 means the data source could not get its data from the server;
 * the cause then holds the request's failure.
 */
public class SdkException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The code set at construction; the db data source uses 22.
     */
    private final int mCode;

    public SdkException(int code, String message) {
        super(message);
        mCode = code;
    }

    public SdkException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
