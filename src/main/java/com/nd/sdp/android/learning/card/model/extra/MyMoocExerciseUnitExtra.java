/*
 * Turns a learning unit's two extra values into the display model for a MOOC exam or exercise
 * card. bind builds this object from the unit's first two extra values and stores it back on the
 * unit. genViewModel later reads it from the unit, so bind must run first. The model joins the
 * unit's title, begin and end times and first command with the subject name from the second data.
 * It also adds one coloured score line, which setScore derives from the first data's score and
 * pass status.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.learning.card.util.TimeUtils;
import com.nd.sdp.android.view.template.view.MyMoocExamExerciseViewBuilder;
import com.nd.sdp.android.view.template.vm.MyMoocExamExerciseModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class MyMoocExerciseUnitExtra extends LearningJsonExtra<MyMoocExerciseUnitExtra.ExtraData, MoocExerciseUnitExtra.ExtraData> {

    /**
     * Per-user result of the exam or exercise, filled from the JSON keys named on each field.
     * Every value is kept as a string, so setScore compares the status as text.
     */
    public static class ExtraData implements Serializable{
        //得分
        @JsonProperty("score")
        private String score;
        //是否提交
        @JsonProperty("pass_status")
        private String passStatus;
        //提交时间
        @JsonProperty("submit_time")
        private String submitTime;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPassStatus() {
            return passStatus;
        }

        public void setPassStatus(String passStatus) {
            this.passStatus = passStatus;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }
    }

    public MyMoocExerciseUnitExtra(String data1, String data2) {
        super(data1, data2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the extra from objects that are already built rather than from strings.
     */
    public MyMoocExerciseUnitExtra(ExtraData data, MoocExerciseUnitExtra.ExtraData secondData) {
        super(data, secondData);
    }

    @NonNull
    public static MyMoocExerciseUnitExtra bind(LearningUnit unit){
        // Reads index 0 and 1 of the unit's extra values, so the unit needs at least two. The
        // first feeds this class's ExtraData and the second the MoocExerciseUnitExtra data.
        MyMoocExerciseUnitExtra extra = new MyMoocExerciseUnitExtra(unit.getExtra().get(0) , unit.getExtra().get(1));
        // Storing the extra on the unit is what lets genViewModel fetch and cast it later.
        unit.setExtraData(extra);

        return extra;
    }

    @Override
    public int getViewType() {
        // Pairs this data with the exam/exercise view builder's view type.
        return MyMoocExamExerciseViewBuilder.VIEW_TYPE_MY_MOOC_EXAM_EXERCISE;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // The cast assumes bind stored this class on the unit; any other extra type there would
        // throw ClassCastException.
        MyMoocExerciseUnitExtra extra = (MyMoocExerciseUnitExtra) unit.getExtraData();
        MyMoocExamExerciseModel.Builder builder = new MyMoocExamExerciseModel.Builder();
        ExtraData data = extra.getData();
        MoocExerciseUnitExtra.ExtraData secondData = extra.getSecondData();
        // Data that did not parse gives no model.
        if (data == null || secondData == null) {
            return null;
        }

        //考试名称
        String subject = secondData.getSubjectName();
        // StringBuffer needs a non-null title. The result has the form title(subject): title
        // "Quiz" with no subject gives "Quiz(――)".
        StringBuffer title = new StringBuffer(unit.getTitle());
        title.append("(");
        if (TextUtils.isEmpty(subject)) {
            subject = "――";
        }
        title.append(subject);
        title.append(")");
        builder.setTitle(title.toString());

        //得分
        String score = data.getScore();
        //是否提交 考试的话 "0"-未考试 1->通过 2->不通过;练习的话"0"-未提交 1->合格 2->不合格
        String isCommit = data.getPassStatus();
        // Score and status are mapped together because the score is shown only for statuses "1"
        // and "2".
        setScore(context, builder, score, isCommit);

        //开始时间
        if (TextUtils.isEmpty(unit.getBeginTime())) {
            // An empty begin time passes null instead of formatted text; the end time below
            // follows the same rule.
            builder.setStartTime(null);
        } else {
            builder.setStartTime(context.getString(R.string.ele_lc_begin_time, TimeUtils.formatToYMDHM(unit.getBeginTime())));
        }

        //结束时间
        if (TextUtils.isEmpty(unit.getEndTime())) {
            builder.setEndTime(null);
        } else {
            builder.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(unit.getEndTime())));
        }

        //item点击事件
        List<String> cmds = unit.getCmd();
        // Only the first command is used, as the item click; with no commands none is set.
        if (cmds != null && !cmds.isEmpty()) {
            builder.setItemClickCmd(cmds.get(0));
        }
        return builder.create();
    }

    /**
     * 设置得分
     */
    private void setScore(Context context, MyMoocExamExerciseModel.Builder builder, String score, String isCommit){
        //考试的话 "0"-未考试 ; 练习的话"0"-未提交
        if ("0".equals(isCommit)) {
            // Status "0" wins whatever the score is, so an unsubmitted item never shows a score.
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_not_exam_score, R.color.ele_vt_gray999));
            //考试的话 1->通过 2->不通过
        } else if ("1".equals(isCommit) && !TextUtils.isEmpty(score)) {
            // Status "1" with score "85" gives the green pass text with 85. Status "1" with an
            // empty score falls through to the hidden-score text.
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_mooc_exam_pass_score, R.color.ele_vt_green, score));
            //练习的话 1->合格 2->不合格
        } else if ("2".equals(isCommit) && !TextUtils.isEmpty(score)){
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_mooc_exam_not_pass_score, R.color.ele_vt_red, score));
        } else {
            // Reached for a null or unknown status, or for "1" or "2" without a score.
            builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_mooc_exam_score_invisible, R.color.ele_vt_gray999));
        }
    }
}
