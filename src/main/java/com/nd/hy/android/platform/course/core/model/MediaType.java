/*
 * Holds int codes for three media kinds: 1 for photo, 2 for video and 3 for panoramic tour; the
 * class has no instance state.
 */
package com.nd.hy.android.platform.course.core.model;

import com.nd.sdp.imapp.fix.Hack;

public class MediaType {

    /** 图片 */
    public static final int PHOTO = 1;
    /** 视频 */
    public static final int VIDEO = 2;
    /** 全景 */
    public static final int TOUR = 3;

    public MediaType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
