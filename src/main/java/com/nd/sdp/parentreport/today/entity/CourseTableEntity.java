/*
 * Maps one course-table entry both from JSON and into the local ORMLite table today_course_table.
 * Getter and setter auto-detection is switched off on the class, so Jackson binds only the fields
 * marked with JsonProperty and the accessors never affect parsing. The id and studentId columns
 * have no JSON name, so a freshly parsed object carries 0 in both. ORMLite fills id on insert, and
 * studentId changes only through setStudentId.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@DatabaseTable(tableName = "today_course_table")
public class CourseTableEntity {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;//主键
    @DatabaseField(columnName = "studentId")
    private long studentId;//学生id

    /**
     * The JSON key id holds the course id; it is stored in the column course_id so it does not
     * clash with the generated primary key column id.
     */
    @JsonProperty("id")
    @DatabaseField(columnName = "course_id")
    private String course_id;
    @JsonProperty("subject_id")
    @DatabaseField(columnName = "subject_id")
    private String subject_id;
    @JsonProperty("subject_name")
    @DatabaseField(columnName = "subject_name")
    private String subject_name;
    /**
     * day_num and hour_num are plain ints, so a JSON object that omits either key leaves that
     * field at 0.
     */
    @JsonProperty("day_num")
    @DatabaseField(columnName = "day_num")
    private int day_num;
    @JsonProperty("hour_num")
    @DatabaseField(columnName = "hour_num")
    private int hour_num;

    public CourseTableEntity() {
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

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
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

    public int getDay_num() {
        return day_num;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
    }

    public int getHour_num() {
        return hour_num;
    }

    public void setHour_num(int hour_num) {
        this.hour_num = hour_num;
    }
}
