/*
 * Builds a template A course card from two JSON extras: this class's own ExtraData (pass status
 * and last studied resource) and CourseUnitExtra.ExtraData (required flag and period). bind parses
 * the unit's first two extra strings and attaches the result, and genViewModel reads it back from
 * the unit. genViewModel picks a status label by priority, then a description and action that
 * depend on whether that label is empty, and then maps up to three commands. getTag supplies the
 * header tag and is the hook that MyBusinessCourseUnitExtra overrides.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.CommonUtil;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

/**
 * The first type argument is this class's own progress data, and the second is the course data
 * from CourseUnitExtra.
 */
public class MyCourseUnitExtra extends LearningJsonExtra<MyCourseUnitExtra.ExtraData, CourseUnitExtra.ExtraData> {

    public MyCourseUnitExtra(String firstRawJson, String secondRawJson) {
        super(firstRawJson, secondRawJson);
    }

    public MyCourseUnitExtra(ExtraData firstData, CourseUnitExtra.ExtraData secondData) {
        super(firstData, secondData);
    }

    @NonNull
    public static MyCourseUnitExtra bind(LearningUnit learningUnit) {
        // Needs at least two extra strings on the unit; index 0 and index 1 are each parsed into
        // their own type.
        MyCourseUnitExtra extra = new MyCourseUnitExtra(
                learningUnit.getExtra().get(0),
                learningUnit.getExtra().get(1));
        learningUnit.setExtraData(extra);
        return extra;
    }

    @Override
    protected int genViewType() {
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        // The extra is dereferenced without a null check, so bind must already have attached it to
        // this unit.
        MyCourseUnitExtra extraData = learningUnit.getExtraData();
        // Data that did not parse gives no model.
        if (extraData.getData() == null) {
            return null;
        }

        TempAModel.Builder builder = new TempAModel.Builder()
                .setTitle(learningUnit.getTitle())
                .setCover(learningUnit.getCover())
                .addTag(getTag(context, learningUnit));

        // The required badge is shown only when the course data parsed and marks the course as
        // required; without that data the badge is hidden.
        if (extraData.getSecondData() != null) {
            builder.setTopRightVisible(extraData.getSecondData().isRequired());
        } else {
            builder.setTopRightVisible(false);
        }
        builder.setTopRightText(learningUnit.getTopRightText());
        //设置蓝色tag背景不可见
        if (learningUnit.isTagBgInvisible()) {
            builder.setTagBgInvisible(true);
        } else {
            builder.setTagBgInvisible(false);
        }
        //设置进度
        builder.setProgress(learningUnit.getProgress());
        //设置状态
        CharSequence status = "";
        // Priority order: pass_status "1" gives the passed label, "-1" gives not passed, and only
        // after that do unit status 2 (finished) and 3 (pending audit) apply. For example,
        // pass_status "1" with status 2 shows passed. pass_status "0" with status 1 leaves the
        // label empty.
        if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("1")) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange);
        } else if (!isEmpty(extraData.getData().getPassStatus()) && extraData.getData().getPassStatus().equals("-1")) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange);
        } else if (learningUnit.getStatus() == 2) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange);
        } else if (learningUnit.getStatus() == 3) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange);
        }
        builder.setStatus(status);

        //设置描述
        if (learningUnit.getStatus() != 0 && TextUtils.isEmpty(status)) {
            if (extraData.getSecondData() != null) {
                // Shows the studied period against the total, both run through
                // CommonUtil.formatDecimal; this needs the course data.
                builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period, CommonUtil.formatDecimal(learningUnit.getHadPeriod()),
                        CommonUtil.formatDecimal(extraData.getSecondData().getPeriod())));
            }
            // An empty last-studied resource id gives the Start label; any id gives Continue.
            builder.setAction(context.getString(TextUtils.isEmpty(extraData.getData().getLastStudyResourceId())
                            ? R.string.ele_lc_start
                            : R.string.ele_lc_continue));
        } else {
            // Not started, or already carrying a status label: the card shows only the total
            // period and has no action button.
            if (extraData.getSecondData() != null) {
                builder.setDescBottom(context.getString(R.string.ele_lc_study_period,
                        CommonUtil.formatDecimal(extraData.getSecondData().getPeriod())));
            }
        }

        // Commands map by position: 0 is item click, 1 is the continue button and 2 is long click.
        // With two entries only the first two are set, and entries beyond the third are ignored.
        if (learningUnit.getCmd() != null) {
            if (learningUnit.getCmd().size() >= 1) {
                builder.setItemClickCmd(learningUnit.getCmd().get(0));
            }
            if (learningUnit.getCmd().size() >= 2) {
                builder.setContinueClickCmd(learningUnit.getCmd().get(1));
            }
            if (learningUnit.getCmd().size() >= 3) {
                builder.setItemLongClickCmd(learningUnit.getCmd().get(2));
            }
        }
        return builder.createTempAModel();
    }

    /**
     * Uses the unit's custom type when it is non-empty; otherwise it uses the open-course string.
     * A null unit also falls back to that string.
     */
    protected String getTag(Context context, LearningUnit learningUnit) {
        return learningUnit != null && !TextUtils.isEmpty(learningUnit.getCustomType())
                ? learningUnit.getCustomType() : context.getString(R.string.ele_lc_tag_open_course);
    }

    public static class ExtraData implements Serializable {

        /**
         * effective_star : 1
         * finish_resource_count : 10
         * pass_status : 1
         * avg_score : 100
         * last_study_resource_id : resourceid
         */

        @JsonProperty("effective_star")
        private String effectiveStar;
        // 完成资源个数
        @JsonProperty("finish_resource_count")
        private String finishResourceCount;
        /**
         * Only "1" and "-1" have a meaning for genViewModel; any other value passes the decision
         * on to the unit's status.
         */
        @JsonProperty("pass_status")
        private String passStatus;
        // 平均分
        @JsonProperty("avg_score")
        private String avgScore;
        // 最近学习资源id
        @JsonProperty("last_study_resource_id")
        private String lastStudyResourceId;

        /**
         * Stored but not read by genViewModel; only the resource id affects the card.
         */
        @JsonProperty("last_study_resource_type")
        private String lastStudyResourceType;


        public String getLastStudyResourceType() {
            return lastStudyResourceType;
        }

        /**
         * Setters return this so they can be chained.
         */
        public ExtraData setLastStudyResourceType(String lastStudyResourceType) {
            this.lastStudyResourceType = lastStudyResourceType;
            return this;
        }

        public String getPassStatus() {
            return passStatus;
        }

        public ExtraData setPassStatus(String passStatus) {
            this.passStatus = passStatus;
            return this;
        }

        public String getFinishResourceCount() {
            return finishResourceCount;
        }

        public ExtraData setFinishResourceCount(String finishResourceCount) {
            this.finishResourceCount = finishResourceCount;
            return this;
        }

        public String getLastStudyResourceId() {
            return lastStudyResourceId;
        }

        public ExtraData setLastStudyResourceId(String lastStudyResourceId) {
            this.lastStudyResourceId = lastStudyResourceId;
            return this;
        }

        public String getEffectiveStar() {
            return effectiveStar;
        }

        public ExtraData setEffectiveStar(String effectiveStar) {
            this.effectiveStar = effectiveStar;
            return this;
        }

        public String getAvgScore() {
            return avgScore;
        }

        public ExtraData setAvgScore(String avgScore) {
            this.avgScore = avgScore;
            return this;
        }
    }
}
