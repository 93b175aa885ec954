/*
 * Models one term of a specialty plan as read from JSON through Jackson's @JsonProperty keys. A
 * term holds its place in the calendar, start and end times, map image, achievement text, points,
 * and the scores a user needs and has earned. All state is plain fields behind getter and setter
 * pairs, and the class computes nothing from them. The nested ListConverter lets DBFlow store a
 * list of terms in one String column by handing both directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.specialtycourse.module.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * Missing keys leave Java defaults: null strings, 0 numbers and false for isPass.
 */
public class TermVo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("year")
    private int year;
    @JsonProperty("season")
    private int season;
    @JsonProperty("term_name")
    private String termName;
    @JsonProperty("specialty_plan_id")
    private String specialtyPlanId;
    /**
     * Start and end times are kept as the strings the payload sends; no parsing or ordering check
     * happens here, so comparing them is up to the caller.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("map_image")
    private String mapImage;
    @JsonProperty("achieve")
    private String achieve;
    /**
     * Held as a long, so point totals above the int limit of about 2.1 billion still fit.
     */
    @JsonProperty("points")
    private long points;
    /**
     * The two pass_ fields keep their snake_case names in the Java field and accessor names as
     * well; renaming them would change the getter and setter signatures callers use.
     */
    @JsonProperty("pass_required_score")
    private double pass_required_score;
    @JsonProperty("pass_optional_score")
    private double pass_optional_score;
    @JsonProperty("summary")
    private String summary;
    /**
     * Read from is_pass as given; it is not derived from comparing userRequiredScore or
     * userOptionalScore with the pass thresholds.
     */
    @JsonProperty("is_pass")
    private boolean isPass;

    public TermVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getPass_optional_score() {
        return pass_optional_score;
    }

    public void setPass_optional_score(double pass_optional_score) {
        this.pass_optional_score = pass_optional_score;
    }

    public double getPass_required_score() {
        return pass_required_score;
    }

    public void setPass_required_score(double pass_required_score) {
        this.pass_required_score = pass_required_score;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public String getAchieve() {
        return achieve;
    }

    public void setAchieve(String achieve) {
        this.achieve = achieve;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    /**
     * These three fields are declared after the accessors above but map from JSON the same way;
     * where they sit in the class has no effect on Jackson.
     */
    @JsonProperty("sort_number")
    private int sortNumber;

    @JsonProperty("user_required_score")
    private double userRequiredScore;

    @JsonProperty("user_optional_score")
    private double userOptionalScore;

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public double getUserRequiredScore() {
        return userRequiredScore;
    }

    public void setUserRequiredScore(double userRequiredScore) {
        this.userRequiredScore = userRequiredScore;
    }

    public double getUserOptionalScore() {
        return userOptionalScore;
    }

    public void setUserOptionalScore(double userOptionalScore) {
        this.userOptionalScore = userOptionalScore;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String term_name) {
        this.termName = term_name;
    }

    public String getSpecialtyPlanId() {
        return specialtyPlanId;
    }

    public void setSpecialtyPlanId(String specialty_plan_id) {
        this.specialtyPlanId = specialty_plan_id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String start_time) {
        this.startTime = start_time;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String end_time) {
        this.endTime = end_time;
    }

    /**
     * Stores a list of terms in one String column. On read, TermVo.class is passed as the element
     * type because the List's type argument is erased at runtime.
     */
    public static class ListConverter extends TypeConverter<String, List<TermVo>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<TermVo> model) {
            return ConvertUtils.<List<TermVo>>getDBValue(model);
        }

        @Override
        public List<TermVo> getModelValue(String data) {
            return ConvertUtils.<TermVo>getModelListValue(data, TermVo.class);
        }
    }
}
