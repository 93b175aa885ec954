/*
 * Holds the overall homework correctness summary and its per-subject breakdown, parsed from JSON
 * and stored in today_work_correct_rate. Only the three totals and studentId are columns; the
 * items list has no DatabaseField. A row read back from the database therefore has
 * mSubjectEntities null and hasData false.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@DatabaseTable(tableName = "today_work_correct_rate")
public class HomeworkCorrectRateEntity {
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;//主键
    @DatabaseField(columnName = "studentId")
    private long studentId;//学生id

    @JsonProperty("correct_num")
    @DatabaseField(columnName = "correct_num")
    private int correct_num;
    @JsonProperty("total")
    @DatabaseField(columnName = "total")
    private int total;
    /**
     * Taken as sent; nothing here recomputes it from correct_num and total, so the three values
     * can disagree.
     */
    @JsonProperty("correct_rate")
    @DatabaseField(columnName = "correct_rate")
    private float correct_rate;
    @JsonProperty("items")
    private List<HomeworkCorrectRateSubjectEntity> mSubjectEntities;

    public HomeworkCorrectRateEntity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Judges data by the subject list alone, not by the totals: a summary with total 10 but no
     * items key, or with an empty items array, gives false.
     */
    public boolean hasData() {
        return mSubjectEntities != null && !mSubjectEntities.isEmpty();
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(final long studentId) {
        this.studentId = studentId;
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

    public List<HomeworkCorrectRateSubjectEntity> getSubjectEntities() {
        return mSubjectEntities;
    }

    public void setSubjectEntities(List<HomeworkCorrectRateSubjectEntity> subjectEntities) {
        mSubjectEntities = subjectEntities;
    }
}
