/*
 * Kinds of course resource with int codes 0 through 11 in declaration order; getResLevel returns
 * the code, and no lookup from a code back to its constant is defined in this enum.
 */
package com.nd.hy.android.platform.course.core.model;

import com.nd.sdp.imapp.fix.Hack;

public enum ResourceType {
    UNKNOWN(0),
    VIDEO(1),
    DOCUMENT(2),
    EXERCISE(3),
    URL(4),
    VR(5),
    NDR_VIDEO(6),
    NDR_DOCUMENT(7),
    NDR_EXERCISE(8),
    NDR_URL(9),
    NDR_VR(10),
    //全景资源
    PANORAMA(11)
    ;

    private int mResLevel;
    ResourceType(int resLevel) {
        mResLevel = resLevel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public int getResLevel() {
        return mResLevel;
    }
}
