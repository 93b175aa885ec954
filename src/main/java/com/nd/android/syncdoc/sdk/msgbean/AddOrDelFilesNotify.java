/*
 * Holds a list of CnfMsgFileInfo entries on top of the shared header fields inherited from
 * BaseSyncDocMsg.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class AddOrDelFilesNotify extends BaseSyncDocMsg {
    private ArrayList<CnfMsgFileInfo> files=new ArrayList<CnfMsgFileInfo>();;

    /**
     * Copies the entries into this object's own list, so later edits to the caller's list do not
     * show here; a null argument throws NullPointerException.
     */
    public AddOrDelFilesNotify(ArrayList<CnfMsgFileInfo> files){
        this.files.addAll(files);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<CnfMsgFileInfo> getFiles() {
        return files;
    }

}
