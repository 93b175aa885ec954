/*
 * Marks a transfer as a download (code 0) or an upload (code 1); TransferItem.equals uses the
 * direction to choose which field identifies an item.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

public enum TransferDirection {
    DOWNLOAD(0),

    UPLOAD(1),;

    private int code;

    TransferDirection(int code) {
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
