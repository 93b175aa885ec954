/*
 * Turns an exam from the user's own list into a template-C card model. bind hands the unit's extra
 * strings to the LearningJsonExtra constructor, with the user's result first and the exam's data
 * second, and stores the extra on the unit. genViewModel later reads it back from the unit to fill
 * the title, cover, click command, participant count, status with its time, and score. bind must
 * run first, or genViewModel returns null.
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
import com.nd.sdp.android.view.template.view.TempCViewBuilder;
import com.nd.sdp.android.view.template.vm.TempCModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Card extra for an exam of the user's own list (我的试卷), rendered with template C. The first
 * extra JSON carries the user's result (score, pass status), the optional second one the exam's
 * data, read as ExamUnitExtra.ExtraData.
 */
public class MyExamUnitExtra extends LearningJsonExtra<MyExamUnitExtra.ExtraData, ExamUnitExtra.ExtraData> {

    /**
     * JSON model of the first extra string. Both fields are strings, so the pass status is
     * compared as text.
     */
    public static class ExtraData implements Serializable {
        //得分
        @JsonProperty("score")
        private String score;
        //"0"-未考试 1->通过 2->不通过
        @JsonProperty("pass_status")
        private String passStatus;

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
    }

    /**
     * data1 is the first extra string and data2 the optional second one; bind passes zero or one
     * of them.
     */
    public MyExamUnitExtra(String data1, String... data2) {
        super(data1, data2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parses the unit's first extra string, and the second one when the unit has it, and attaches
     * the result to the unit.
     */
    @NonNull
    public static MyExamUnitExtra bind(LearningUnit unit) {
        // The unit needs at least one extra string, since an empty list fails at get(0). Strings
        // after the second are ignored.
        List<String> extras = unit.getExtra();
        MyExamUnitExtra extra = extras.size() > 1
                ? new MyExamUnitExtra(extras.get(0), extras.get(1))
                : new MyExamUnitExtra(extras.get(0));
        // Stored on the unit so that genViewModel, and LearningCard.bindViewHolder's check for
        // missing extra data, can find it.
        unit.setExtraData(extra);
        return extra;
    }

    @Override
    protected int genViewType() {
        // Every exam of this kind uses template C.
        return TempCViewBuilder.VIEW_TYPE_TEMP_C;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // The extra is read from the unit, not from this instance, so the unit must have been
        // bound with a MyExamUnitExtra; any other extra type fails the cast.
        MyExamUnitExtra extra = (MyExamUnitExtra) unit.getExtraData();
        if (extra == null) {
            return null;
        }
        // Each part is checked for null before use, so a missing part only leaves its fields off
        // the card.
        ExtraData data = extra.getData();
        ExamUnitExtra.ExtraData examData = extra.getSecondData();
        // The first command, if there is one, becomes the click command; a null or empty list
        // leaves it null.
        TempCModel.Builder builder = new TempCModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .setItemClickCmd(unit.getCmd() != null && !unit.getCmd().isEmpty() ? unit.getCmd().get(0) : null);

        // The participant count shows only when exam data is present and its user count passes the
        // inherited isEmpty check.
        if (examData != null && !isEmpty(examData.getUserCount())) {
            builder.setUserCount(context.getString(R.string.ele_lc_people, examData.getUserCount()));
        }

        // 0: not started, 1: in progress, 2: ended; the begin time shows before the start,
        // the end time afterwards.
        switch (unit.getStatus()) {
            case LearningUnit.STATUS_WAITING:
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_ready_to_start, R.color.ele_vt_gray999));
                if (!TextUtils.isEmpty(unit.getBeginTime())) {
                    // The begin time is given to setEndTime, so it fills the card's end-time slot.
                    builder.setEndTime(context.getString(R.string.ele_lc_begin_time, TimeUtils.formatToYMDHM(unit.getBeginTime())));
                }
                break;
            case LearningUnit.STATUS_LEARNING:
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_learning, R.color.ele_vt_primary));
                if (!TextUtils.isEmpty(unit.getEndTime())) {
                    builder.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(unit.getEndTime())));
                }
                break;
            // Finished exams show the end time with the same label as exams in progress.
            case LearningUnit.STATUS_FINISHED:
                builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_end, R.color.ele_vt_gray999));
                if (!TextUtils.isEmpty(unit.getEndTime())) {
                    builder.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(unit.getEndTime())));
                }
                break;
            default:
                break;
        }

        if (data != null) {
            String score = data.getScore();
            String passStatus = data.getPassStatus();
            // Status "0" shows the not-taken text with no score; "1" and "2" show the score in
            // green or red, but only when a score is present. Any other status, or 1 or 2 without
            // a score, leaves the score unset.
            if ("0".equals(passStatus)) {
                builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_not_exam_score, R.color.ele_vt_gray999));
            } else if ("1".equals(passStatus) && !TextUtils.isEmpty(score)) {
                builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_mooc_exam_pass_score, R.color.ele_vt_green, score));
            } else if ("2".equals(passStatus) && !TextUtils.isEmpty(score)) {
                builder.setScore(TextStyleUtils.getColorfulText(context, R.string.ele_lc_mooc_exam_not_pass_score, R.color.ele_vt_red, score));
            }
        }
        return builder.create();
    }
}
