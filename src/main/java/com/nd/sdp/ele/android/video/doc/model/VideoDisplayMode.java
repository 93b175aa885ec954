/*
 * The three layouts, video only, document only, or both side by side; VideoDocEntryPlugin switches
 * on each.
 */
package com.nd.sdp.ele.android.video.doc.model;

import com.nd.sdp.imapp.fix.Hack;

public enum VideoDisplayMode {
    VIDEO, DOC, VIDEO_AND_DOC;

    VideoDisplayMode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
