/*
 * Holds the requirements for entering an exam as two hour amounts, one for required courses and
 * one for electives, mapped from the JSON keys require_hour and option_hour.
 * ExamAccessRuleConverter stores it in the database as one JSON string.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 进入考试的要求
 */

public class ExamAccessRule implements Serializable{
    /**
     * 必修时长
     */
    @JsonProperty("require_hour")
    private double requireHour;

    /**
     * 选修时长
     */
    @JsonProperty("option_hour")
    private double optionHour;

    /**
     * Jackson needs this no-argument constructor; both hours start at 0.0.
     */
    public ExamAccessRule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getRequireHour() {
        return requireHour;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }

    public double getOptionHour() {
        return optionHour;
    }

    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }
}
