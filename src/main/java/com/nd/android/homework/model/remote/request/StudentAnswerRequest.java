/*
 * Holds a student's answer record: status and flow_status ints, the user's id and name, and a list
 * of questions typed as CorrectInfoResponse, a response class used here inside a request.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.homework.model.remote.response.CorrectInfoResponse;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 保存作业结果
 */
public class StudentAnswerRequest implements Serializable{

    private static final long serialVersionUID = 1258715754L;

    /**
     * status and questions have no annotation, so their JSON keys are the field names; status is 0
     * unless set.
     */
    public int status;

    public List<CorrectInfoResponse> questions;

    @JsonProperty("user_name")
    public String userName;

    @JsonProperty("flow_status")
    public int flowStatus;


    @JsonProperty("user_id")
    public String userId;

    public StudentAnswerRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
