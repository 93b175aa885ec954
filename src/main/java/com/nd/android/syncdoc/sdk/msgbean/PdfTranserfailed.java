package com.nd.android.syncdoc.sdk.msgbean;

/**
 * Notice that converting an uploaded file to PDF failed. errorcode 200 means no failure;
 * sendactor is the uid that sent the file.
 */
public class PdfTranserfailed extends BaseSyncDocMsg {
    private String sendactor;
    /**
     * A new instance holds errorcode 0, not the 200 that means no failure.
     */
    private int errorcode;
    private String filename;

    public PdfTranserfailed() {
    }

    public String getSendactor() {
        return sendactor;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getFilename() {
        return filename;
    }
}
