/*
 * Mutable holder for one download's percent, its Downloadable item and the path of the finished
 * file.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadProgress {

    /**
     * Starts at -1, below the 0 to MAX_PROGRESS range, until setProgress is first called.
     */
    private int progress = -1;

    private Downloadable data = null;

    /**
     * Empty string rather than null until setFinalPath is called.
     */
    private String finalPath = "";

    /**
     * Top of the percent scale used by progress.
     */
    public static final int MAX_PROGRESS = 100;

    public DownloadProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFinalPath() {
        return finalPath;
    }

    public void setFinalPath(String finalPath) {
        this.finalPath = finalPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Downloadable getData() {
        return data;
    }

    public void setData(Downloadable data) {
        this.data = data;
    }
}
