/*
 * Mutable holder for one upload's percent and its Uploadable item. UploadRequestListener updates a
 * single instance and emits it again after each change.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.imapp.fix.Hack;

public class UploadProgress {

    /**
     * Defaults to 0, unlike DownloadProgress, which starts at -1.
     */
    private int progress;

    private Uploadable data;

    /**
     * UploadRequestListener sets this value on upload success.
     */
    public final static int MAX_PROGRESS = 100;

    public UploadProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Uploadable getData() {
        return data;
    }

    public void setData(Uploadable data) {
        this.data = data;
    }

}
