/*
 * Ties a student homework id to a mixed_mode int and a nested StudentHomeworkPerformance read from
 * the performance key; performance stays null when that key is missing.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class StudentHomework implements Serializable{

    private static final long serialVersionUID = 7045671965558881135L;

    @JsonProperty("stu_homework_id")
    public String stuHomeworkId;

    @JsonProperty("mixed_mode")
    public int mixedMode;

    @JsonProperty("performance")
    public StudentHomeworkPerformance studentHomeworkPerformance;

    public StudentHomework() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
