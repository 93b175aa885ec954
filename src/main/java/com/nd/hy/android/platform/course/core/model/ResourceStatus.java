/*
 * Resource states UNDO, STUDYING, FINISH and LOCK, each carrying an int level from 1 to 4 in
 * declaration order, read through getResLevel.
 */
package com.nd.hy.android.platform.course.core.model;

import com.nd.sdp.imapp.fix.Hack;

public enum ResourceStatus {
    UNDO(1),
    STUDYING(2),
    FINISH(3),
    LOCK(4);
    private int mResLevel;
    ResourceStatus(int resLevel) {
        mResLevel = resLevel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public int getResLevel() {
        return mResLevel;
    }
}
