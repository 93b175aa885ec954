/*
 * Maps the two mastery choices to a boolean: isMastered gives true for MASTERED and false for
 * NOT_MASTER.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

public enum MasteredTag {
    MASTERED(true),NOT_MASTER(false);

    private boolean isMastered;

    MasteredTag(boolean isMastered){
        this.isMastered = isMastered;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isMastered() {
        return isMastered;
    }
}
