/*
 * Builds the display model for a course card with score, required/optional, specialty and grade
 * lines, from a learning unit and its two extra values. bind creates this object from the unit's
 * first two extra values and stores it on the unit. genViewModel reads it back from there, so bind
 * must come first. The card text comes from the unit (cover, title, description, times, first
 * command) and from the second data (total score, optional flag, course type, specialty and
 * grade). Each optional line is set to null when its source is empty.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TimeUtils;
import com.nd.sdp.android.view.template.view.MyMoocGradecourseViewBuilder;
import com.nd.sdp.android.view.template.vm.MyMoocGradecourseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 我的课程-成绩板块 卡片数据模型
 */

public class MyMoocGradecourseUnitExtra extends LearningJsonExtra<MyMoocGradecourseUnitExtra.ExtraData, MoocGradecourseUnitExtra.ExtraData> {

    private static final String OPEN_COURSE = "1";
    private static final String SPECIALIZED_COURSE = "2";
    /**
     * Type code for which genViewModel leaves the specialty name and grade null.
     */
    private static final String CHANNEL_COURSE = "3";
    private static final String REPAIRING_COURSE = "4";

    /**
     * Per-user study record filled from the JSON keys named on each field; every value is a
     * string.
     */
    public static class ExtraData implements Serializable{
        //专业课当前学习课程ID
        @JsonProperty("last_study_resource_id")
        private String lastStudyResId;
        //专业课当前学习课程Type
        @JsonProperty("last_study_resource_type")
        private String lastStudyResType;
        //专业课当前学习课程名
        @JsonProperty("last_study_resource_name")
        private String lastStudyResName;
        //累计学习时间
        @JsonProperty("study_time_length")
        private String studyTimeLength;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getLastStudyResId() {
            return lastStudyResId;
        }

        public void setLastStudyResId(String lastStudyResId) {
            this.lastStudyResId = lastStudyResId;
        }

        public String getLastStudyResType() {
            return lastStudyResType;
        }

        public void setLastStudyResType(String lastStudyResType) {
            this.lastStudyResType = lastStudyResType;
        }

        public String getLastStudyResName() {
            return lastStudyResName;
        }

        public void setLastStudyResName(String lastStudyResName) {
            this.lastStudyResName = lastStudyResName;
        }

        public String getStudyTimeLength() {
            return studyTimeLength;
        }

        public void setStudyTimeLength(String studyTimeLength) {
            this.studyTimeLength = studyTimeLength;

        }
    }

    public MyMoocGradecourseUnitExtra(String json1, String json2) {
        super(json1, json2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the extra from objects that are already built rather than from strings.
     */
    public MyMoocGradecourseUnitExtra(ExtraData extra1, MoocGradecourseUnitExtra.ExtraData extra2) {
        super(extra1, extra2);
    }


    @NonNull
    public static MyMoocGradecourseUnitExtra bind(LearningUnit unit){
        // Needs at least two extra values on the unit: index 0 for this class's ExtraData and
        // index 1 for the MoocGradecourseUnitExtra data.
        MyMoocGradecourseUnitExtra extra = new MyMoocGradecourseUnitExtra(unit.getExtra().get(0),unit.getExtra().get(1));
        // Keeps the extra on the unit so genViewModel can cast it back.
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected int genViewType() {
        // Pairs this data with the grade-course view builder's view type.
        return MyMoocGradecourseViewBuilder.VIEW_TYPE_MY_MOOC_GRADER_COURSE;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit cardData) {
        // The cast relies on bind having stored this class on the unit; another extra type would
        // throw ClassCastException.
        MyMoocGradecourseUnitExtra extra = (MyMoocGradecourseUnitExtra) cardData.getExtraData();
        MyMoocGradecourseModel.Builder builder = new MyMoocGradecourseModel.Builder();
        ExtraData data = extra.getData();
        MoocGradecourseUnitExtra.ExtraData secondData = extra.getSecondData();
        // Data that did not parse gives no model.
        if (secondData == null) {
            return null;
        }

        // The setters chain, so cover, title and description are copied straight from the unit
        // with no empty check.
        builder.setCover(cardData.getCover())
                .setTitle(cardData.getTitle())
                .setDescription(cardData.getDescription());

        //开始时间
        String startTime = cardData.getBeginTime();
        // An empty begin time gives null rather than formatted text; the end time below follows
        // the same rule.
        if(TextUtils.isEmpty(startTime)) {
            builder.setStartTime(null);
        }else{
            builder.setStartTime(context.getString(R.string.ele_lc_begin_time, TimeUtils.formatToYMDHM(cardData.getBeginTime())));
        }

        //结束时间
        String endTime = cardData.getEndTime();
        if(TextUtils.isEmpty(endTime)) {
            builder.setEndTime(null);
        }else{
            builder.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(cardData.getEndTime())));
        }


        //总成绩
        String test = secondData.getTotalCourseScore();
        if (TextUtils.isEmpty(test)) {
            builder.setTotalCourseScore(null);
        } else {
            // The total score goes into the string resource as read, with no number parsing or
            // rounding.
            builder.setTotalCourseScore(context.getString(R.string.ele_lc_mooc_grade_course_totle_course_score, secondData.getTotalCourseScore()));
        }


        //必修/选修
        String isRequired = secondData.getIsOptional();
        if (TextUtils.isEmpty(isRequired)) {
            builder.setOptional(null);
        }else{
            // Boolean.valueOf is true only for "true" in any letter case. So "true" selects the
            // optional text, and any other non-empty value, such as "false" or "1", selects the
            // compulsory text.
            if (Boolean.valueOf(isRequired)) {
                builder.setOptional(context.getString(R.string.ele_lc_mooc_grade_course_optional));
            } else {
                builder.setOptional(context.getString(R.string.ele_lc_mooc_grade_course_compulsory));
            }
        }


        //type 1-开放课程 2-专业课程 3-频道课程
        String type = secondData.getType();
        // Type "3" blanks both specialty and grade. Any other type, null included, fills each one
        // that is non-empty: type "2" with spec "Math" and an empty grade sets only the specialty
        // line.
        if (CHANNEL_COURSE.equals(type)) {
            builder.setSpecName(null);
            builder.setGrade(null);
        }else{
            //专业名称
            if (!TextUtils.isEmpty(secondData.getSpecName())) {
                builder.setSpecName(context.getString(R.string.ele_lc_mooc_grade_course_specname, secondData.getSpecName()));
            }else{
                builder.setSpecName(null);
            }
            //年级
            if (!TextUtils.isEmpty(secondData.getGrade())) {
                builder.setGrade(context.getString(R.string.ele_lc_mooc_grade_course_grade, secondData.getGrade()));
            }else{
                builder.setGrade(null);
            }

        }



        //设置点击事件
        List<String> cmds = cardData.getCmd();
        // Only the first command becomes the item click; nothing is set when the list is null or
        // empty.
        if (cmds !=null && !cmds.isEmpty()) {
            builder.setItemClickCmd(cmds.get(0));
        }
        return builder.createMyMoocGradecourseModel();
    }

}
