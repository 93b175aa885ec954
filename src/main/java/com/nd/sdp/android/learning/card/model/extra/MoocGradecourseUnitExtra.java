/*
 * Holds the parsed JSON extra of a grade-course unit: app id, grade, specialty name, type,
 * grade-course id, the optional flag and the total course score. genViewModel always returns null,
 * so no card is built from this extra. The class defines no bind helper or view type, so the
 * values are reached only through its getters and setters.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

public class MoocGradecourseUnitExtra extends LearningJsonExtra<MoocGradecourseUnitExtra.ExtraData, Void> {

    public MoocGradecourseUnitExtra(String rawJson) {
        super(rawJson);
    }

    public MoocGradecourseUnitExtra(ExtraData data) {
        super(data);
    }

    /**
     * Always returns null regardless of input.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        return null;
    }

    public static class ExtraData implements Serializable {


        /**
         * app_id : cloudlabs
         * grade : 2018
         * spec_name : aiw_质量检测专业
         * type : gradecourse
         * gradecourse_id : test9332tottbkdkkk
         * is_optional : 0
         * total_course_score : 20
         */

        @JsonProperty("app_id")
        private String appId;
        /**
         * grade is a string even when the JSON value is numeric, so any comparison must be done on
         * text.
         */
        @JsonProperty("grade")
        private String grade;
        @JsonProperty("spec_name")
        private String specName;
        @JsonProperty("type")
        private String type;
        /**
         * The JSON key gradecourse_id maps to the field gradeCourseId; the getter and setter use
         * the same capitalised spelling.
         */
        @JsonProperty("gradecourse_id")
        private String gradeCourseId;
        /**
         * is_optional is kept as a string flag such as "0"; no boolean conversion takes place.
         */
        @JsonProperty("is_optional")
        private String isOptional;
        /**
         * total_course_score is also kept as text, so any arithmetic needs a parse first.
         */
        @JsonProperty("total_course_score")
        private String totalCourseScore;


        public String getTotalCourseScore() {
            return totalCourseScore;
        }

        /**
         * Setters return void, so calls cannot be chained.
         */
        public void setTotalCourseScore(String totalCourseScore) {
            this.totalCourseScore = totalCourseScore;
        }

        public String getIsOptional() {
            return isOptional;
        }

        public void setIsOptional(String isOptional) {
            this.isOptional = isOptional;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getGradeCourseId() {
            return gradeCourseId;
        }

        public void setGradeCourseId(String gradeCourseId) {
            this.gradeCourseId = gradeCourseId;
        }
    }
}
