/*
 * Holds one subject's homework progress, total and finished question counts, as read from the
 * items array of the progress JSON. It is package-private, has no ORMLite annotations and no
 * studentId, so it is never a table row. It reaches callers only through the subject list of a
 * HomeworkProgressEntity. Accessor detection is off, so Jackson sets the annotated fields
 * directly.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
class HomeworkProgressSubjectEntity {
    @JsonProperty("subject_code")
    private String subject_code;
    @JsonProperty("subject_name")
    private String subject_name;
    @JsonProperty("total_question_num")
    private int total_question_num;
    @JsonProperty("finished_question_num")
    private int finished_question_num;

    /**
     * Jackson can still create instances through this package-private constructor, because by
     * default it overrides access to non-public constructors.
     */
    HomeworkProgressSubjectEntity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getTotal_question_num() {
        return total_question_num;
    }

    public void setTotal_question_num(int total_question_num) {
        this.total_question_num = total_question_num;
    }

    public int getFinished_question_num() {
        return finished_question_num;
    }

    public void setFinished_question_num(int finished_question_num) {
        this.finished_question_num = finished_question_num;
    }
}
