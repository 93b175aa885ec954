/*
 * Serializable JSON holder for how subjective questions are marked, coded as MANUAL_MARK or
 * AUTO_MARK. An absent subjective_mark_strategy stays 0, which equals MANUAL_MARK. Other integers
 * are accepted unchecked.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class MarkStrategy implements Serializable {

    public static final int MANUAL_MARK = 0;
    public static final int AUTO_MARK = 1;

    @JsonProperty("subjective_mark_strategy")
    private int subjectiveMarkStrategy;

    public MarkStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getSubjectiveMarkStrategy() {
        return subjectiveMarkStrategy;
    }

    public void setSubjectiveMarkStrategy(int subjectiveMarkStrategy) {
        this.subjectiveMarkStrategy = subjectiveMarkStrategy;
    }
}
