/*
 * Carries one student's performance report both as parsed JSON and as a row of the
 * performance_report table stored through ORMLite. Jackson fills only the three counters and the
 * beat rate from their snake_case keys. The row id and the student id have no JSON mapping, so
 * they come from the database or from the caller before the entity is stored or looked up.
 */
package com.nd.sdp.performance.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE,setterVisibility=JsonAutoDetect.Visibility.NONE)
@DatabaseTable(tableName = "performance_report")
public class PerformanceReportEntity {
    /**
     * generatedId lets ORMLite assign this key on insert, so a freshly parsed report keeps 0 here
     * until it is created in the table.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;
    /**
     * Absent from the JSON, so it stays 0 after parsing until setStudentId ties the report to a
     * student. Column names here follow the Java names, not the JSON keys.
     */
    @DatabaseField(columnName = "studentId")
    private long studentId;

    @JsonProperty("total_praise")
    @DatabaseField(columnName = "totalPraise")
    private int totalPraise;
    @JsonProperty("total_criticism")
    @DatabaseField(columnName = "totalCriticism")
    private int totalCriticism;
    @JsonProperty("total_neutral")
    @DatabaseField(columnName = "totalNeutral")
    private int totalNeutral;
    @JsonProperty("beat_rate")
    @DatabaseField(columnName = "beatRate")
    private float beatRate;

    public PerformanceReportEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getTotalPraise() {
        return totalPraise;
    }

    public void setTotalPraise(int totalPraise) {
        this.totalPraise = totalPraise;
    }

    public int getTotalCriticism() {
        return totalCriticism;
    }

    public void setTotalCriticism(int totalCriticism) {
        this.totalCriticism = totalCriticism;
    }

    public int getTotalNeutral() {
        return totalNeutral;
    }

    public void setTotalNeutral(int totalNeutral) {
        this.totalNeutral = totalNeutral;
    }

    public float getBeatRate() {
        return beatRate;
    }

    public void setBeatRate(float beatRate) {
        this.beatRate = beatRate;
    }
}
