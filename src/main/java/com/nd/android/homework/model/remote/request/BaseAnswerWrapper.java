/*
 * JSON holder for one answered item, identified by stu_homework_detail_id;
 * AnswerDetailRequest.items holds a list of these. Unknown keys are ignored on read, so richer
 * answer JSON loads without failing and keeps only the id.
 */
package com.nd.android.homework.model.remote.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 做题
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseAnswerWrapper implements Serializable{

    private static final long serialVersionUID = 1254215751L;

    @JsonProperty("stu_homework_detail_id")
    public String stuHomeworkDetailId;

    public BaseAnswerWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
