/*
 * Carries the level, text, source and line of one console message so that callbacks can pass it on
 * without depending on the platform object. All four values are set once in the constructor and
 * only read afterwards.
 */
package com.nd.smartcan.webview.global;

import android.webkit.ConsoleMessage;

/**
 * A message that a page wrote to its JavaScript console, whatever engine ran the page.
 */
public class CommonConsoleMessage {

    private final ConsoleMessage.MessageLevel mLevel;
    private final String mMessage;
    private final String mSourceId;
    private final int mLineNumber;

    public CommonConsoleMessage(ConsoleMessage.MessageLevel level, String message, String sourceId,
                                int lineNumber) {
        mLevel = level;
        mMessage = message;
        mSourceId = sourceId;
        mLineNumber = lineNumber;
    }

    public ConsoleMessage.MessageLevel messageLevel() {
        return mLevel;
    }

    public String message() {
        return mMessage;
    }

    public String sourceId() {
        return mSourceId;
    }

    public int lineNumber() {
        return mLineNumber;
    }
}
