/*
 * Jackson-bound rank report: a user's report type and type, plus a list of dated entries that each
 * hold an average number of hours as a float. The outer class extends DBFlow's BaseModel, while
 * the nested item is a plain Serializable holder. Both ignore unknown JSON keys.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RankReportInfo extends BaseModel implements Serializable {

    @JsonProperty("did")
    long did;
    @JsonProperty("user_id")
    private long userId;
    /**
     * Boxed, so an absent "report_type" stays null. Callers that unbox getReportType() into an int
     * then get a NullPointerException.
     */
    @JsonProperty("report_type")
    Integer reportType;
    /**
     * Null when the JSON has no "list_rank_report". The setter stores the list it is given, so
     * later changes to that list show here.
     */
    @JsonProperty("list_rank_report")
    private List<RankReportItem> listRankReport;
    @JsonProperty("type")
    private int type;

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Integer getReportType() {
        return reportType;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }

    public List<RankReportItem> getListRankReport() {
        return listRankReport;
    }

    public void setListRankReport(List<RankReportItem> listRankReport) {
        this.listRankReport = listRankReport;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RankReportItem implements Serializable {
        @JsonProperty("date")
        private String date;
        /**
         * A float, so a value such as 1.25 keeps its fraction. An absent key gives 0.
         */
        @JsonProperty("avg_hours")
        private float avgHours;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public float getAvgHours() {
            return avgHours;
        }

        public void setAvgHours(float avgHours) {
            this.avgHours = avgHours;
        }
    }
}
