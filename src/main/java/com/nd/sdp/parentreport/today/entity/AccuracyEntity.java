/*
 * Holds a subject name paired with a float rate as a plain mutable bean with no Jackson or ORMLite
 * annotations, so it is filled and read only through its setters and getters.
 */
package com.nd.sdp.parentreport.today.entity;

import com.nd.sdp.imapp.fix.Hack;

public class AccuracyEntity {
    private String subjectName;
    private float rate;

    public AccuracyEntity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getRate() {
        return rate;
    }

    public void setRate(final float rate) {
        this.rate = rate;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(final String subjectName) {
        this.subjectName = subjectName;
    }
}
