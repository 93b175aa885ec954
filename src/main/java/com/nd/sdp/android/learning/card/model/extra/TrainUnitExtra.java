/*
 * Maps a unit's single raw extra onto a template-B card for a training, showing cover, title,
 * description, a people count and the total period. bind parses extra entry 0 into ExtraData and
 * stores it on the unit, and genViewModel reads it back through getExtraData. ExtraData is also
 * the second data of MyTrainUnitExtra, which reads its total period for the enrolled-training
 * card.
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

public class TrainUnitExtra extends LearningJsonExtra<TrainUnitExtra.ExtraData, Void> {

    /**
     * Jackson fills each field from the snake_case key named on it, and every value, times and
     * counts included, is a string. Of these fields, genViewModel reads only the user count and
     * the total period. Setters return this for chaining.
     */
    public static class ExtraData implements Serializable{
        @JsonProperty("experience_type")
        private String experienceType;
        @JsonProperty("option_course_count")
        private String optionCourseCount;
        @JsonProperty("study_days")
        private String studyDays;
        @JsonProperty("require_course_count")
        private String requireCourseCount;
        @JsonProperty("study_time_limit_type")
        private String studyTimeLimitType;
        @JsonProperty("study_start_time")
        private String studyStartTime;
        @JsonProperty("total_period")
        private String totalPeriod;
        @JsonProperty("enabled")
        private String enabled;
        @JsonProperty("exam_count")
        private String examCount;
        @JsonProperty("user_count")
        private String userCount;
        @JsonProperty("study_end_time")
        private String studyEndTime;

        public ExtraData() {
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getOptionCourseCount() {
            return optionCourseCount;
        }

        public ExtraData setOptionCourseCount(String optionCourseCount) {
            this.optionCourseCount = optionCourseCount;
            return this;
        }

        public String getStudyDays() {
            return studyDays;
        }

        public ExtraData setStudyDays(String studyDays) {
            this.studyDays = studyDays;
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

        public String getRequireCourseCount() {
            return requireCourseCount;
        }

        public ExtraData setRequireCourseCount(String requireCourseCount) {
            this.requireCourseCount = requireCourseCount;
            return this;
        }

        public String getExamCount() {
            return examCount;
        }

        public ExtraData setExamCount(String examCount) {
            this.examCount = examCount;
            return this;
        }

        public String getStudyTimeLimitType() {
            return studyTimeLimitType;
        }

        public ExtraData setStudyTimeLimitType(String studyTimeLimitType) {
            this.studyTimeLimitType = studyTimeLimitType;
            return this;
        }

        public String getStudyEndTime() {
            return studyEndTime;
        }

        public ExtraData setStudyEndTime(String studyEndTime) {
            this.studyEndTime = studyEndTime;
            return this;
        }

        public String getTotalPeriod() {
            return totalPeriod;
        }

        public ExtraData setTotalPeriod(String totalPeriod) {
            this.totalPeriod = totalPeriod;
            return this;
        }

        public String getEnabled() {
            return enabled;
        }

        public ExtraData setEnabled(String enabled) {
            this.enabled = enabled;
            return this;
        }

        public String getStudyStartTime() {
            return studyStartTime;
        }

        public ExtraData setStudyStartTime(String studyStartTime) {
            this.studyStartTime = studyStartTime;
            return this;
        }
    }
    public TrainUnitExtra(String jExtra) {
        super(jExtra);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TrainUnitExtra(ExtraData data) {
        super(data);
    }

    /**
     * Needs at least one entry in the unit's extra list and reads only entry 0. The bound extra
     * replaces any earlier one and is returned.
     */
    @NonNull
    public static TrainUnitExtra bind(LearningUnit unit) {
        TrainUnitExtra extra = new TrainUnitExtra(unit.getExtra().get(0));
        unit.setExtraData(extra);
        return extra;
    }

    /**
     * Template B matches the TempBModel built in genViewModel.
     */
    @Override
    protected int genViewType() {
        return TempBViewBuilder.VIEW_TYPE_TEMP_B;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // The cast expects an extra bound by this class's bind. The people count is inserted into
        // a resource string, but the total period is passed raw as the hour text beside a resource
        // icon. The item click uses command 0, or null when the command list is null or empty.
        TrainUnitExtra extra = (TrainUnitExtra) unit.getExtraData();
        // A unit with no bound extra, or whose data did not parse, yields a null model rather
        // than an exception.
        return extra == null || extra.getData() == null ? null : new TempBModel.Builder()
                .setCover(unit.getCover())
                .setTitle(unit.getTitle())
                .setDescription(unit.getDescription())
                .setUserCount(context.getString(R.string.ele_lc_people, extra.getData().getUserCount()))
                .setHour(extra.getData().getTotalPeriod())
                .setHourIcon(R.drawable.ele_vt_ic_res)
                .setItemClickCmd(unit.getCmd() == null || unit.getCmd().size() < 1 ? null : unit.getCmd().get(0))
                .create();
    }
}
