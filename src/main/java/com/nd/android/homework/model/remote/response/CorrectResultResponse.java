/*
 * Per-question counts after one question is graded: how many students submitted and how many are
 * already corrected. A missing key leaves its int at 0.
 */
package com.nd.android.homework.model.remote.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 批改一道题后的统计：已提交人数与已批改人数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CorrectResultResponse implements Serializable {
    private static final long serialVersionUID = 1258715763L;

    @JsonProperty("submit_num")
    public int submitNum;

    @JsonProperty("corrected_num")
    public int correctedNum;
}
