/*
 * Jackson-mapped item pairing a Conference with an operation time, an integer result and an
 * integer type, each bound to the JSON key of the same name. MyConferenceDatas holds a list of
 * these items.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

//会议实体类
public class MyConferenceBean {

    @JsonProperty("conference")
    private Conference conference;
    /**
     * Kept as the raw string from JSON; nothing here parses or checks it.
     */
    @JsonProperty("operation_time")
    private String operation_time;
    @JsonProperty("result")
    private int result;
    @JsonProperty("type")
    private int type;

    public MyConferenceBean() {
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public Conference getConference() {
        return conference;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }

}
