/*
 * Plain holder of three int counts that Jackson fills from the stu_num, submit_num and
 * corrected_num JSON properties.
 */
package com.nd.android.homework.model.remote.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TeacherCorrectResponse {
    @JsonProperty("stu_num")
    public int stuNum;
    @JsonProperty("submit_num")
    public int submitNum;
    @JsonProperty("corrected_num")
    public int correctedNum;
}
