/*
 * Turns a learning unit's two raw extras into a template-A card for a training the user is
 * enrolled in. bind parses the first extra into this class's ExtraData and the second into
 * TrainUnitExtra.ExtraData, then stores the result on the unit. genViewModel later reads it back
 * from the unit with getExtraData, so bind must run first. The card's status label and bottom text
 * are chosen from the pass status first and then from the unit status. The unit's command list
 * supplies up to three click actions.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.CommonUtil;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class MyTrainUnitExtra extends LearningJsonExtra<MyTrainUnitExtra.ExtraData, TrainUnitExtra.ExtraData> {

    /**
     * Progress fields from the first extra, filled by Jackson from the snake_case JSON key named
     * on each field. Every value stays a string, so pass status is compared as the text "1" or
     * "-1" rather than as a number. Setters return this so calls can be chained.
     */
    public static class ExtraData implements Serializable{
        @JsonProperty("last_study_course_name")
        private String lastStudyCourseName;
        @JsonProperty("last_study_resource_type")
        private String lastStudyResourceType;
        @JsonProperty("pass_status")
        private String passStatus;
        @JsonProperty("last_study_course_id")
        private String lastStudyCourseId;
        @JsonProperty("last_study_resource_id")
        private String lastStudyResourceId;

        public ExtraData() {
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getLastStudyCourseName() {
            return lastStudyCourseName;
        }

        public ExtraData setLastStudyCourseName(String lastStudyCourseName) {
            this.lastStudyCourseName = lastStudyCourseName;
            return this;
        }

        public String getLastStudyResourceType() {
            return lastStudyResourceType;
        }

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

        public String getLastStudyCourseId() {
            return lastStudyCourseId;
        }

        public ExtraData setLastStudyCourseId(String lastStudyCourseId) {
            this.lastStudyCourseId = lastStudyCourseId;
            return this;
        }

        public String getLastStudyResourceId() {
            return lastStudyResourceId;
        }

        public ExtraData setLastStudyResourceId(String lastStudyResourceId) {
            this.lastStudyResourceId = lastStudyResourceId;
            return this;
        }
    }
    public MyTrainUnitExtra(String jExtra, String jExtra2) {
        super(jExtra, jExtra2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyTrainUnitExtra(ExtraData data, TrainUnitExtra.ExtraData data2) {
        super(data, data2);
    }

    /**
     * Reads entries 0 and 1 of the unit's extra list, so that list must hold at least two entries.
     * The new extra replaces whatever the unit held before and is also returned.
     */
    @NonNull
    public static MyTrainUnitExtra bind(LearningUnit unit) {
        MyTrainUnitExtra extra = new MyTrainUnitExtra(unit.getExtra().get(0), unit.getExtra().get(1));
        unit.setExtraData(extra);
        return extra;
    }

    /**
     * Selects template A, which matches the TempAModel that genViewModel builds.
     */
    @Override
    protected int genViewType() {
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // The cast holds only if this unit was bound through this class's bind; any other extra
        // type throws ClassCastException here.
        MyTrainUnitExtra extra = (MyTrainUnitExtra) unit.getExtraData();
        // Data that did not parse gives no model.
        if (extra.getData() == null || extra.getSecondData() == null) {
            return null;
        }
        // Title, cover, training tag and progress are set in every case; only the status, the
        // bottom text and the action vary below.
        TempAModel.Builder builder = new TempAModel.Builder().setTitle(unit.getTitle()).setCover(unit.getCover())
                .addTag(context.getString(R.string.ele_lc_tag_auxo_train));
        builder.setProgress(unit.getProgress());
        // Pass status wins over unit status: with pass status "1" and unit status 3, the card
        // shows passed, not pending audit.
        if (!isEmpty(extra.getData().getPassStatus()) && extra.getData().getPassStatus().equals("1")) {//已通过
            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange));
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extra.getSecondData().getTotalPeriod())));
        } else if(!isEmpty(extra.getData().getPassStatus()) && extra.getData().getPassStatus().equals("-1")){//未通过
            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange));
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extra.getSecondData().getTotalPeriod())));
        } else if(unit.getStatus() == 2) {//已完成
            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange));
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extra.getSecondData().getTotalPeriod())));
        } else if(unit.getStatus() == 3) {//待审核
            builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange));
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extra.getSecondData().getTotalPeriod())));
        } else if (unit.getStatus() == 0) {//未开始
            builder.setDescBottom(context.getString(R.string.ele_lc_study_period, CommonUtil.formatDecimal(extra.getSecondData().getTotalPeriod())));
        } else {
            builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period,
                    CommonUtil.formatDecimal(unit.getHadPeriod()), CommonUtil.formatDecimal(extra.getSecondData().getTotalPeriod())));
            if (!isEmpty(extra.getData().getLastStudyCourseName())) {
                builder.setActionTitle(context.getString(R.string.ele_lc_last_study, extra.getData().getLastStudyCourseName()));
            }
            builder.setAction(context.getString(isEmpty(extra.getData().getLastStudyResourceId()) ? R.string.ele_lc_start : R.string.ele_lc_continue));
        }
        // Commands map by position: index 0 is the item click, 1 the continue button and 2 the
        // long click. A list of two sets only the first two, and a null or empty list leaves all
        // three unset.
        if (unit.getCmd() != null) {
            if (unit.getCmd().size() >= 1) {
                builder.setItemClickCmd(unit.getCmd().get(0));
            }
            if (unit.getCmd().size() >= 2) {
                builder.setContinueClickCmd(unit.getCmd().get(1));
            }
            if (unit.getCmd().size() >= 3) {
                builder.setItemLongClickCmd(unit.getCmd().get(2));
            }
        }
        return builder.createTempAModel();
    }
}
