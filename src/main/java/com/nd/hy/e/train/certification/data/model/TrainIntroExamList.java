/*
 * Wraps a Jackson-mapped page of TrainIntroExam records: the JSON key items fills the exams field,
 * and total fills total.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class TrainIntroExamList implements Serializable {
    /**
     * The field name exams differs from its JSON key items, so only the annotation links them. A
     * missing key leaves exams null.
     */
    @JsonProperty(value = "items")
    private List<TrainIntroExam> exams;
    @JsonProperty(value = "total")
    private int total;

    public TrainIntroExamList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TrainIntroExam> getExams() {
        return exams;
    }

    public void setExams(List<TrainIntroExam> exams) {
        this.exams = exams;
    }
}
