// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the original library.
package com.iflytek.cloud;

/** One piece of a recognition result, as the JSON text the service sends. */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
