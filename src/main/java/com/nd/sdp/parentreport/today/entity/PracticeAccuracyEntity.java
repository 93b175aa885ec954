/*
 * Holds one subject's practice accuracy, parsed from JSON and stored as a row of
 * today_practice_accuracy. Besides the rate, it carries the all, right, wrong and unknown answer
 * counts. Unlike the homework entities, rate is an int here. Nothing in the class derives the rate
 * from the counts or checks that right, wrong and unknown add up to all.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@DatabaseTable(tableName = "today_practice_accuracy")
public class PracticeAccuracyEntity {
    /**
     * ORMLite generates it on insert; it has no JSON name, so a parsed object carries 0 until it
     * is saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;//主键
    @DatabaseField(columnName = "studentId")
    private long studentId;//学生id

    @JsonProperty("subject_id")
    @DatabaseField(columnName = "subject_id")
    private String subject_id;
    @JsonProperty("subject_name")
    @DatabaseField(columnName = "subject_name")
    private String subject_name;
    /**
     * Declared int, so a JSON value such as 85 fits directly, while 0.85 would be cut to 0 by
     * Jackson's default float-to-int coercion.
     */
    @JsonProperty("rate")
    @DatabaseField(columnName = "rate")
    private int rate;
    @JsonProperty("all_count")
    @DatabaseField(columnName = "all_count")
    private int all_count;
    @JsonProperty("right_count")
    @DatabaseField(columnName = "right_count")
    private int right_count;
    @JsonProperty("wrong_count")
    @DatabaseField(columnName = "wrong_count")
    private int wrong_count;
    /**
     * Stored apart from the other counts. For all_count 10, a consistent split would be 6 right, 3
     * wrong and 1 unknown, but any values are kept as received.
     */
    @JsonProperty("unknown_count")
    @DatabaseField(columnName = "unknown_count")
    private int unknown_count;

    public PracticeAccuracyEntity() {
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

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getRight_count() {
        return right_count;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
    }

    public int getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(int wrong_count) {
        this.wrong_count = wrong_count;
    }

    public int getUnknown_count() {
        return unknown_count;
    }

    public void setUnknown_count(int unknown_count) {
        this.unknown_count = unknown_count;
    }
}
