/*
 * Value holder pairing a unit id with an int hash code and an int type. All three are set once in
 * the constructor and only read afterwards; there are no setters and no JSON annotations.
 */
package com.nd.hy.android.enroll.model;

import com.nd.sdp.imapp.fix.Hack;

public class EnrollTargetDate {
    private String unitId;
    private int targetHashCode;
    private int type;

    public EnrollTargetDate(String unitId, int targetHashCode, int type) {
        this.unitId = unitId;
        this.targetHashCode = targetHashCode;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUnitId() {
        return unitId;
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }

    public int getType() {
        return type;
    }
}
