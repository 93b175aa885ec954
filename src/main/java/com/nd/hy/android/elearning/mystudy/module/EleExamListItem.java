/*
 * Holds one exam entry that Jackson fills from snake_case JSON keys such as "exam_id",
 * "remain_chance" and "best_scores". Counts, statuses and durations are kept as boxed Integer and
 * scores as Double, so a key missing from the JSON leaves the field null instead of zero.
 * Accessors pass values through unchanged, except getLastStatus, which replaces null with -128.
 * The nested ListConverter lets DBFlow store a whole list of these entries in one String column,
 * handing both directions to ConvertUtils.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * Plain bean with a public no-argument constructor and a setter for each field, so Jackson and
 * ConvertUtils can build and fill instances.
 */
public class  EleExamListItem {
    @JsonProperty("candicate_count")
    private Integer candicateCount;
    @JsonProperty("begin_time")
    private String beginTime;
    @JsonProperty("last_status")
    private Integer lastStatus;
    @JsonProperty("total_score")
    private Integer totalScore;
    @JsonProperty("exam_times")
    private Integer examTimes;
    @JsonProperty("current_status")
    private String currentStatus;
    @JsonProperty("best_status")
    private Integer bestStatus;
    @JsonProperty("remain_chance")
    private Integer remainChance;
    @JsonProperty("exam_id")
    private String examId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("duration")
    private Integer duration;
    /**
     * best_scores and passing_score are Double, unlike the Integer total_score, so fractional
     * values from the JSON are kept.
     */
    @JsonProperty("best_scores")
    private Double bestScores;
    @JsonProperty("passing_score")
    private Double passingScore;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("exam_chance")
    private Integer examChance;
    @JsonProperty("best_pass_status")
    private Integer bestPassStatus;
    @JsonProperty("custom_name")
    private String customName;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("custom_id")
    private String customId;

    public EleExamListItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Integer getCandicateCount() {
        return candicateCount;
    }

    public void setCandicateCount(Integer candicateCount) {
        this.candicateCount = candicateCount;
    }

    /**
     * Never returns null: when last_status was missing from the JSON, or setLastStatus(null) was
     * called, the stored null reads back as -128. Callers can then unbox or compare the result
     * without a null check, but they must treat -128 as the absent case.
     */
    public Integer getLastStatus() {
        return lastStatus == null ? -128 : lastStatus;
    }

    public void setLastStatus(Integer lastStatus) {
        this.lastStatus = lastStatus;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public Integer getExamTimes() {
        return examTimes;
    }

    public void setExamTimes(Integer examTimes) {
        this.examTimes = examTimes;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public Integer getBestStatus() {
        return bestStatus;
    }

    public void setBestStatus(Integer bestStatus) {
        this.bestStatus = bestStatus;
    }

    public Integer getRemainChance() {
        return remainChance;
    }

    public void setRemainChance(Integer remainChance) {
        this.remainChance = remainChance;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Double getBestScores() {
        return bestScores;
    }

    public void setBestScores(Double bestScores) {
        this.bestScores = bestScores;
    }

    public Double getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(Double passingScore) {
        this.passingScore = passingScore;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getExamChance() {
        return examChance;
    }

    public void setExamChance(Integer examChance) {
        this.examChance = examChance;
    }

    public Integer getBestPassStatus() {
        return bestPassStatus;
    }

    public void setBestPassStatus(Integer bestPassStatus) {
        this.bestPassStatus = bestPassStatus;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    /**
     * DBFlow column converter that turns a List of exam entries into a single String value and
     * back. Models that declare this converter for a list field store the entire list in one text
     * column.
     */
    public static class ListConverter extends TypeConverter<String, List<EleExamListItem>> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<EleExamListItem> model) {
            // Serialises the whole list through ConvertUtils, which yields the String written to
            // the database column.
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleExamListItem> getModelValue(String data) {
            // Passes EleExamListItem.class because erasure removes the element type of
            // List<EleExamListItem> at runtime, and the parser needs it to rebuild typed entries.
            return ConvertUtils.getModelListValue(data, EleExamListItem.class);
        }
    }
}
