/*
 * Holds a retake strategy code read from the JSON key type, with two int constants naming the
 * codes 0 and 1 that type may hold.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 重考策略
 */
public class RetrainingStrategy implements Serializable {
    @JsonProperty("type")
    private int type;

    //保持题型不变
    public static final int CHANGE = 0;
    //仅仅把下一次考试的试卷改成一样
    public static final int SAME_AGAIN = 1;

    public RetrainingStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
