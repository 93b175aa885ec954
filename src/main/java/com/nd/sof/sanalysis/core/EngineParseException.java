/*
 * Checked exception with an optional message, handed to ParseCallback.onFail when parsing fails.
 */
package com.nd.sof.sanalysis.core;

/**
 * 解析异常
 */
public class EngineParseException extends Exception {
    public EngineParseException() {
        super();
    }

    public EngineParseException(String message) {
        super(message);
    }
}
