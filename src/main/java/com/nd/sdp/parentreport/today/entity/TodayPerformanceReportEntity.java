/*
 * Holds one student's performance report for the day, read from JSON and kept in
 * today_performance_report. It has praise, criticism and neutral counts, a beat rate and a
 * ranking. JSON keys differ from the column names here, so total_praise maps to the column
 * totalPraise, and a rename on either side needs both annotations kept in step. Unlike the other
 * table entities, it exposes getId and setId for the generated key.
 */
package com.nd.sdp.parentreport.today.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@DatabaseTable(tableName = "today_performance_report")
public class TodayPerformanceReportEntity {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;//主键
    @DatabaseField(columnName = "studentId")
    private long studentId;//学生id

    @JsonProperty("total_praise")
    @DatabaseField(columnName = "totalPraise")
    private int totalPraise;
    @JsonProperty("total_criticism")
    @DatabaseField(columnName = "totalCriticism")
    private int totalCriticism;
    @JsonProperty("total_neutral")
    @DatabaseField(columnName = "totalNeutral")
    private int totalNeutral;
    /**
     * Stored as sent; nothing here fixes whether it is a fraction or a percentage.
     */
    @JsonProperty("beat_rate")
    @DatabaseField(columnName = "beatRate")
    private float beatRate;
    @JsonProperty("ranking")
    @DatabaseField(columnName = "ranking")
    private int ranking;

    public TodayPerformanceReportEntity() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empty means all five figures are zero. beatRate is compared to 0 exactly, so 0.0 counts as
     * empty but 0.001 does not, and a nonzero ranking alone makes the report non-empty.
     */
    public boolean isEmpty() {
        return totalPraise == 0 && totalCriticism == 0
                && totalNeutral == 0 && beatRate == 0 && ranking == 0;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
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

    public void setStudentId(final long studentId) {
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
