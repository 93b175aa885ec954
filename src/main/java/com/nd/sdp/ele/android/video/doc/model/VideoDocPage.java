/*
 * A reader Page that also carries a serializable duration, held as a nullable Integer so an unset
 * duration stays null rather than reading as zero.
 */
package com.nd.sdp.ele.android.video.doc.model;

import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class VideoDocPage extends Page implements Serializable {
    private Integer mDuration;

    public VideoDocPage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDuration(Integer duration) {
        this.mDuration = duration;
    }

    public Integer getDuration() {
        return this.mDuration;
    }
}
