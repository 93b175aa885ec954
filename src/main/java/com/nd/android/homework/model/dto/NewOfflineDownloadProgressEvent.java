/*
 * An event object that carries one int progress value, plus a named constant for download failure.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

public class NewOfflineDownloadProgressEvent {
    public static final int DOWNLOAD_FAILED = 500;

    public int progress;

    public NewOfflineDownloadProgressEvent(int progress) {
        this.progress = progress;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
