/*
 * Serializable JSON holder for an answer strategy. Its integer "model" field uses the codes
 * declared below. Nothing checks the range, and an absent field stays 0, which equals
 * SINGLE_MODEL.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class AnswerStrategy implements Serializable {

    public static final int SINGLE_MODEL = 0;
    public static final int PAPER_MODEL = 1;
    @JsonProperty("model")
    private int model;

    public AnswerStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
