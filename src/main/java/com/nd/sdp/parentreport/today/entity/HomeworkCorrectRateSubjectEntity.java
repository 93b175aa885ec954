/*
 * Holds one subject's homework correctness figures, parsed from an items array and persisted as
 * one row of today_work_correct_rate_subjects. JSON never fills studentId, so it is set through
 * setStudentId before the row carries a student. No column links a row to a
 * today_work_correct_rate row; among the shown columns, studentId is the only key the two tables
 * share.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@DatabaseTable(tableName = "today_work_correct_rate_subjects")
public class HomeworkCorrectRateSubjectEntity {
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;//主键
    @DatabaseField(columnName = "studentId")
    private long studentId;//学生id

    /**
     * The key is subject_code here, while PracticeAccuracyEntity and CourseTableEntity read
     * subject_id, so each annotation must match its own response.
     */
    @JsonProperty("subject_code")
    @DatabaseField(columnName = "subject_code")
    private String subject_code;
    @JsonProperty("subject_name")
    @DatabaseField(columnName = "subject_name")
    private String subject_name;
    /**
     * correct_num, error_num, total and correct_rate are each stored as received; no method checks
     * that they agree, so 7 right and 2 wrong out of 10 is kept unchanged.
     */
    @JsonProperty("correct_num")
    @DatabaseField(columnName = "correct_num")
    private int correct_num;
    @JsonProperty("total")
    @DatabaseField(columnName = "total")
    private int total;
    @JsonProperty("correct_rate")
    @DatabaseField(columnName = "correct_rate")
    private float correct_rate;
    @JsonProperty("error_num")
    @DatabaseField(columnName = "error_num")
    private int error_num;

    public HomeworkCorrectRateSubjectEntity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(final long studentId) {
        this.studentId = studentId;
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

    public int getCorrect_num() {
        return correct_num;
    }

    public void setCorrect_num(int correct_num) {
        this.correct_num = correct_num;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getCorrect_rate() {
        return correct_rate;
    }

    public void setCorrect_rate(float correct_rate) {
        this.correct_rate = correct_rate;
    }

    public int getError_num() {
        return error_num;
    }

    public void setError_num(int error_num) {
        this.error_num = error_num;
    }
}
