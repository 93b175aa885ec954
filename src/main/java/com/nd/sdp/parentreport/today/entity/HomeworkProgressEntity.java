/*
 * Holds today's homework progress: finished and total question counts, a duration and per-subject
 * items, parsed from JSON and stored in today_work_progress. The items list is not a column, so
 * after a database round trip only the three counts and studentId remain, and getSubjectEntities
 * returns null.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@DatabaseTable(tableName = "today_work_progress")
public class HomeworkProgressEntity {
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;//主键
    @DatabaseField(columnName = "studentId")
    private long studentId;//学生id

    @JsonProperty("finished_question_num")
    @DatabaseField(columnName = "finished_question_num")
    private int finished_question_num;
    @JsonProperty("total_question_num")
    @DatabaseField(columnName = "total_question_num")
    private int total_question_num;
    @JsonProperty("duration")
    @DatabaseField(columnName = "duration")
    private int duration;
    /**
     * The element type is package-private, so code outside this package can receive the list but
     * cannot refer to the element type.
     */
    @JsonProperty("items")
    private List<HomeworkProgressSubjectEntity> mSubjectEntities;

    public HomeworkProgressEntity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empty only when all three counts are 0, and the subject list is ignored. So 0 of 0 with
     * duration 0 counts as empty even when items are present, while 0 finished of 5 total does
     * not.
     */
    public boolean isEmpty() {
        return finished_question_num == 0 && total_question_num == 0 && duration == 0;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(final long studentId) {
        this.studentId = studentId;
    }

    public int getFinished_question_num() {
        return finished_question_num;
    }

    public void setFinished_question_num(int finished_question_num) {
        this.finished_question_num = finished_question_num;
    }

    public int getTotal_question_num() {
        return total_question_num;
    }

    public void setTotal_question_num(int total_question_num) {
        this.total_question_num = total_question_num;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<HomeworkProgressSubjectEntity> getSubjectEntities() {
        return mSubjectEntities;
    }

    public void setSubjectEntities(List<HomeworkProgressSubjectEntity> subjectEntities) {
        mSubjectEntities = subjectEntities;
    }
}
