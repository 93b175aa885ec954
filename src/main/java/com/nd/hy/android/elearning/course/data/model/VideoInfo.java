/*
 * An empty type with no fields or methods beyond a no-argument constructor.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;

public class VideoInfo {

    public VideoInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
