/*
 * Course extra data: the unit's first extra string is JSON that maps onto ExtraData, whose counts
 * feed a TempBModel shown with the template B view type. bind builds the extra from that string
 * and attaches it to the unit, after which the unit's getViewModel reaches genViewModel here.
 * Parsing happens on the first getData, using the generic lookup in LearningJsonExtra, which
 * resolves ExtraData.class and Void.class from this class declaration.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.view.TempBViewBuilder;
import com.nd.sdp.android.view.template.vm.TempBModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 课程单元数据
 */

public class CourseUnitExtra extends LearningJsonExtra<CourseUnitExtra.ExtraData,Void> {
    /**
     * Keeps the JSON unparsed until getData is first called.
     */
    public CourseUnitExtra(String str) {
        super(str);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For data already built in code; no JSON is involved and getData returns the object directly.
     */
    public CourseUnitExtra(ExtraData extraData){
        super(extraData);
    }

    @NonNull
    public static CourseUnitExtra bind(LearningUnit item) {
        // The unit must have at least one extra string; a null or empty list throws here, and only
        // index 0 is read.
        CourseUnitExtra extra = new CourseUnitExtra(item.getExtra().get(0));
        item.setExtraData(extra);
        return extra;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // Reads the extra attached to the unit, not this instance, so the unit must carry a
        // CourseUnitExtra or the cast throws.
        CourseUnitExtra mExtra  = (CourseUnitExtra) unit.getExtraData();
        // getData returns null when parsing fails; such a unit gets no model, as one without
        // extra. The counts are inserted into localized format strings.
        return mExtra != null && mExtra.getData() != null ? new TempBModel.Builder()
                .setCover(unit.getCover())
                .setTitle(unit.getTitle())
                .setDescription(unit.getDescription())
                .setUserCount(context.getString(R.string.ele_lc_people,
                        mExtra.getData().getUserCount()))
                .setHour(context.getString(R.string.ele_lc_study_unit,
                        mExtra.getData().getPeriod()))
                .setItemClickCmd(unit.getCmd() != null && unit.getCmd().size() >= 1 ? unit.getCmd().get(0) : null)
                .create() : null;
    }

    @Override
    protected int genViewType() {
        // Fixed for every course unit; getViewType stores it on the first call.
        return TempBViewBuilder.VIEW_TYPE_TEMP_B;
    }

    public static class ExtraData implements Serializable {
        public static final int EXPERIENCE_NONE = 0;
        public static final int EXPERIENCE_FREE = 1;
        @JsonProperty("document_count")
        private String documentCount;
        @JsonProperty("exam_count")
        private String examCount;
        @JsonProperty("period")
        private String period;
        @JsonProperty("period_raw")
        private String periodRaw;
        @JsonProperty("study_time_limit_type")
        private String studyTimeLimitType;
        @JsonProperty("url_count")
        private String urlCount;
        @JsonProperty("resource_total_count")
        private String resourceTotalCount;
        @JsonProperty("study_start_time")
        private String studyStartTime;
        @JsonProperty("study_limit_day")
        private String studyLimitDay;
        /**
         * The only non-string field; when the key is missing it stays false.
         */
        @JsonProperty("required")
        private boolean required;
        @JsonProperty("experience_type")
        private String experienceType;
        /**
         * Inserted into the ele_lc_people string by genViewModel.
         */
        @JsonProperty("user_count")
        private String userCount;
        @JsonProperty("video_count")
        private String videoCount;
        @JsonProperty("vr_count")
        private String vrCount;
        @JsonProperty("exercise_count")
        private String exerciseCount;
        @JsonProperty("total_star")
        private String totalStar;
        @JsonProperty("effective_resource_count")
        private String effectiveResourceCount;
        @JsonProperty("study_end_time")
        private String studyEndTime;
        @JsonProperty("status")
        private String status;

        /**
         * Jackson needs this no-argument constructor to create the object before filling its
         * fields.
         */
        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean isRequired() {
            return required;
        }

        /**
         * Unlike the other setters this returns nothing, so it cannot be chained.
         */
        public void setRequired(boolean required) {
            this.required = required;
        }

        /**
         * Inserted into ele_lc_study_unit by genViewModel; periodRaw is not shown there.
         */
        public String getPeriod() {
            return period;
        }

        /**
         * Setters return this so values can be chained when building data in code for the
         * ExtraData constructor.
         */
        public ExtraData setPeriod(String period) {
            this.period = period;
            return this;
        }


        public String getDocumentCount() {
            return documentCount;
        }

        public ExtraData setDocumentCount(String documentCount) {
            this.documentCount = documentCount;
            return this;
        }

        public String getExamCount() {
            return examCount;
        }

        public ExtraData setExamCount(String examCount) {
            this.examCount = examCount;
            return this;
        }

        public String getPeriodRaw() {
            return periodRaw;
        }

        public ExtraData setPeriodRaw(String periodRaw) {
            this.periodRaw = periodRaw;
            return this;
        }

        public String getStudyTimeLimitType() {
            return studyTimeLimitType;
        }

        public ExtraData setStudyTimeLimitType(String studyTimeLimitType) {
            this.studyTimeLimitType = studyTimeLimitType;
            return this;
        }

        public String getResourceTotalCount() {
            return resourceTotalCount;
        }

        public ExtraData setResourceTotalCount(String resourceTotalCount) {
            this.resourceTotalCount = resourceTotalCount;
            return this;
        }

        public String getUrlCount() {
            return urlCount;
        }

        public ExtraData setUrlCount(String urlCount) {
            this.urlCount = urlCount;
            return this;
        }

        public String getStudyStartTime() {
            return studyStartTime;
        }

        public ExtraData setStudyStartTime(String studyStartTime) {
            this.studyStartTime = studyStartTime;
            return this;
        }

        public String getStudyLimitDay() {
            return studyLimitDay;
        }

        public ExtraData setStudyLimitDay(String studyLimitDay) {
            this.studyLimitDay = studyLimitDay;
            return this;
        }

        public String getExperienceType() {
            return experienceType;
        }

        public ExtraData setExperienceType(String experienceType) {
            this.experienceType = experienceType;
            return this;
        }

        public String getUserCount() {
            return userCount;
        }

        public ExtraData setUserCount(String userCount) {
            this.userCount = userCount;
            return this;
        }

        public String getVideoCount() {
            return videoCount;
        }

        public ExtraData setVideoCount(String videoCount) {
            this.videoCount = videoCount;
            return this;
        }

        public String getVrCount() {
            return vrCount;
        }

        public ExtraData setVrCount(String vrCount) {
            this.vrCount = vrCount;
            return this;
        }

        public String getExerciseCount() {
            return exerciseCount;
        }

        public ExtraData setExerciseCount(String exerciseCount) {
            this.exerciseCount = exerciseCount;
            return this;
        }

        public String getTotalStar() {
            return totalStar;
        }

        public ExtraData setTotalStar(String totalStar) {
            this.totalStar = totalStar;
            return this;
        }

        public String getStudyEndTime() {
            return studyEndTime;
        }

        public ExtraData setStudyEndTime(String studyEndTime) {
            this.studyEndTime = studyEndTime;
            return this;
        }

        public String getEffectiveResourceCount() {
            return effectiveResourceCount;
        }

        public ExtraData setEffectiveResourceCount(String effectiveResourceCount) {
            this.effectiveResourceCount = effectiveResourceCount;
            return this;
        }

        public String getStatus() {
            return status;
        }

        /**
         * A string from the course JSON, separate from LearningUnit's int status codes.
         */
        public ExtraData setStatus(String status) {
            this.status = status;
            return this;
        }
    }
}
