/*
 * Holds two int values, basic and wordcard, nested under StudentHomework's performance key;
 * missing keys leave them at 0, matching the noted defaults.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class StudentHomeworkPerformance implements Serializable{

    private static final long serialVersionUID = 7045671965558881135L;

    @JsonProperty("basic")
    public int basic;//默认0

    @JsonProperty("wordcard")
    public int wordCard;//默认0

    public StudentHomeworkPerformance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
