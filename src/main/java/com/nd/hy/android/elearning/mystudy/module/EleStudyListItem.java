/*
 * Holds one entry of a study list as mapped by Jackson from snake_case JSON keys, and through the
 * nested ListConverter also stores a whole list of such entries as one database string. Most
 * numeric fields are boxed and stay null when absent, while period and hadPeriod are primitive
 * doubles that default to 0. Three getters fill in defaults on read: the two star counts become 0
 * and tag names become a one-element array holding an empty string. These defaults are written
 * back into the fields, so later reads see them too.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class EleStudyListItem {

    /**
     * Boxed, so a missing progress stays null and can be told apart from 0.
     */
    @JsonProperty("progress")
    private Integer progress;

    /**
     * Declared with the other annotated fields at the top, while its getter and setter come
     * further down.
     */
    @JsonProperty("effective_score")
    private Float effectiveScore;

    @JsonProperty("total_star")
    private Integer totalStar;

    @JsonProperty("effective_star")
    private Integer effectiveStar;

    /**
     * May be null or empty after parsing; getTagNames replaces both cases with a default.
     */
    @JsonProperty("tag_names")
    private String[] tagNames;

    public EleStudyListItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    /**
     * Time values are kept as the raw JSON strings, with no parsing in this class.
     */
    @JsonProperty("apply_time")
    private String applyTime;

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    @JsonProperty("last_study_course_name")
    private String lastStudyCourseName;

    public String getLastStudyCourseName() {
        return lastStudyCourseName;
    }

    public void setLastStudyCourseName(String lastStudyCourseName) {
        this.lastStudyCourseName = lastStudyCourseName;
    }

    @JsonProperty("exam_count")
    private Integer examCount;

    public Integer getExamCount() {
        return examCount;
    }

    public void setExamCount(Integer examCount) {
        this.examCount = examCount;
    }

    @JsonProperty("cover_url")
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @JsonProperty("status")
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @JsonProperty("exam_result")
    private Integer examResult;

    public Integer getExamResult() {
        return examResult;
    }

    public void setExamResult(Integer examResult) {
        this.examResult = examResult;
    }

    @JsonProperty("object_id")
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JsonProperty("period_unit")
    private String periodUnit;

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    /**
     * Primitive double: an absent period reads as 0.0, so it cannot mark a missing value.
     */
    @JsonProperty("period")
    private double period;

    public double getPeriod() {
        return period;
    }

    public void setPeriod(double period) {
        this.period = period;
    }

    @JsonProperty("object_type")
    private Integer objectType;

    public Integer getObjectType() {
        return objectType;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    @JsonProperty("object_type_name")
    private String objectTypeName;

    public String getObjectTypeName() {
        return objectTypeName;
    }

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    @JsonProperty("amount")
    private Integer amount;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    @JsonProperty("apply_end_time")
    private String applyEndTime;

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    @JsonProperty("end_time")
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @JsonProperty("last_study_time")
    private String lastStudyTime;

    public String getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(String lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    @JsonProperty("project_id")
    private Integer projectId;

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    @JsonProperty("object_name")
    private String objectName;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Like period, this defaults to 0.0 when the key is absent.
     */
    @JsonProperty("had_period")
    private double hadPeriod;

    public double getHadPeriod() {
        return hadPeriod;
    }

    public void setHadPeriod(double hadPeriod) {
        this.hadPeriod = hadPeriod;
    }

    @JsonProperty("last_study_course_id")
    private String lastStudyCourseId;

    public String getLastStudyCourseId() {
        return lastStudyCourseId;
    }

    public void setLastStudyCourseId(String lastStudyCourseId) {
        this.lastStudyCourseId = lastStudyCourseId;
    }

    @JsonProperty("course_count")
    private Integer courseCount;

    public Integer getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(Integer courseCount) {
        this.courseCount = courseCount;
    }

    @JsonProperty("finish_resource_count")
    private Integer finishResourceCount;

    public Integer getFinishResourceCount() {
        return finishResourceCount;
    }

    public void setFinishResourceCount(Integer finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    @JsonProperty("resource_total_count")
    private Integer resourceTotalCount;

    public Integer getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(Integer resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

    @JsonProperty("effective_resource_count")
    private Integer effectiveResourceCount;

    public Integer getEffectiveResourceCount() {
        return effectiveResourceCount;
    }

    public void setEffectiveResourceCount(Integer effectiveResourceCount) {
        this.effectiveResourceCount = effectiveResourceCount;
    }

    /**
     * The field and its accessors keep the snake_case name, matching the JSON key.
     */
    @JsonProperty("avg_score")
    private Float avg_score;

    public Float getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(Float avg_score) {
        this.avg_score = avg_score;
    }

    public Float getEffectiveScore() {
        return effectiveScore;
    }

    public void setEffectiveScore(Float effectiveScore) {
        this.effectiveScore = effectiveScore;
    }

    @JsonProperty("total_score")
    private Float totalScore;

    public Float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Float totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Returns int and stores 0 into the field when it is null, so later reads see 0 rather than
     * null.
     */
    public int getEffectiveStar() {
        if (effectiveStar == null) {
            effectiveStar = 0;
        }
        return effectiveStar;
    }

    /**
     * Takes a primitive, so null cannot be set through here; the field is null only when JSON left
     * it unset.
     */
    public void setEffectiveStar(int effectiveStar) {
        this.effectiveStar = effectiveStar;
    }

    /**
     * Keeps the boxed return type, unlike getEffectiveStar, but after this call the value is never
     * null.
     */
    public Integer getTotalStar() {
        if(totalStar==null){
            totalStar = 0;
        }
        return totalStar;
    }

    public void setTotalStar(Integer totalStar) {
        this.totalStar = totalStar;
    }

    /**
     * Example: a null or zero-length array becomes {""}, so a caller can read index 0 without a
     * bounds check; the replacement stays in the field.
     */
    public String[] getTagNames() {
        if(tagNames == null || tagNames.length == 0){
            tagNames = new String[1];
            tagNames[0] = "";
        }
        return tagNames;
    }

    public void setTagNames(String[] tagNames) {
        this.tagNames = tagNames;
    }



    /**
     * Converts a whole list of items to and from one string for the learninglist items column,
     * delegating both directions to ConvertUtils.
     */
    public static class ListConverter extends TypeConverter<String,List<EleStudyListItem>> {
        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(List<EleStudyListItem> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<EleStudyListItem> getModelValue(String data) {
            // The element class is passed so the string is read back as EleStudyListItem objects.
            return ConvertUtils.getModelListValue(data, EleStudyListItem.class);
        }
    }

}
