/*
 * Pairs an int progress value with a dentryid on the shared header; the constructor sets both, and
 * setters allow later updates.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class PdfProgressNotify extends  BaseSyncDocMsg {
    /**
     * No range check is applied, so any int, negative or above 100, is stored as given.
     */
    int progress;
    String dentryid ;
    public PdfProgressNotify(int progress, String dentryid) {
        this.progress = progress;
        this.dentryid = dentryid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDentryid() {
        return dentryid;
    }

    public void setDentryid(String dentryid) {
        this.dentryid = dentryid;
    }

    public int getProgress() {
        return progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }



}
