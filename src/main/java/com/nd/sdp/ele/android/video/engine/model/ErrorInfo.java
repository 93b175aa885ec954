package com.nd.sdp.ele.android.video.engine.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * What went wrong in playback: the kind, a description and extra detail such as the engine's
 * error codes or the position reached.
 */
public class ErrorInfo implements Serializable {

    /**
     * Starts as UNKNOWN, so an ErrorInfo that is never given a type still reports one.
     */
    private PlayErrorType errorType = PlayErrorType.UNKNOWN;
    private String errorDesc;
    private String extraInfo;

    public ErrorInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PlayErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(PlayErrorType errorType) {
        this.errorType = errorType;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        // IO_ERROR with description "x" and no extra gives "IO_ERROR: x". A null description
        // prints as "null".
        return errorType + ": " + errorDesc + (extraInfo == null ? "" : " (" + extraInfo + ")");
    }
}
