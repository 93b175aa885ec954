/*
 * Builds a general card model (the TempA view type) for a specialty or training-plan unit from the
 * unit and its two extra values. bind creates this object from the unit's first two extra values
 * and stores it on the unit, and genViewModel casts it back, so bind must run first. genViewModel
 * branches on the unit type "auxo-specialty" or "plan". The first type uses the second data's
 * total course score as the full period, the second uses its pass score. From that it derives a
 * progress percent, a status label, a bottom description and, for units with no status, a
 * last-study line and start/continue action. Up to three commands are then mapped to clicks.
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
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@SuppressWarnings("unused")
public class MySpecialtyUnitExtra extends LearningJsonExtra<MySpecialtyUnitExtra.ExtraData, SpecialtyUnitExtra.ExtraData> {

    public MySpecialtyUnitExtra(String data1,String data2){
        super(data1,data2);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MySpecialtyUnitExtra(ExtraData data1,SpecialtyUnitExtra.ExtraData data2){
        super(data1,data2);
    }

    /**
     * Maps the unit type to its tag text. Any other type returns an empty string, which
     * genViewModel still passes to addTag.
     */
    protected String getTag(Context context, String unitType) {
        String tag = "";
        if ("auxo-specialty".equals(unitType)) {
            tag = context.getString(R.string.ele_lc_tag_auxo_specialty);
        } else if ("plan".equals(unitType)) {
            tag = context.getString(R.string.ele_lc_tag_training_plan);
        }
        return tag;
    }

    @NonNull
    public static MySpecialtyUnitExtra bind(LearningUnit unit){
        // Index 0 feeds this class's ExtraData and index 1 the SpecialtyUnitExtra data, so the
        // unit needs at least two extra values.
        MySpecialtyUnitExtra extra = new MySpecialtyUnitExtra(unit.getExtra().get(0) , unit.getExtra().get(1));
        // Keeps the extra on the unit so genViewModel can cast it back.
        unit.setExtraData(extra);

        return extra;
    }

    @Override
    protected int genViewType() {
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit unit) {
        // The cast relies on bind having stored this class on the unit.
        MySpecialtyUnitExtra extra = (MySpecialtyUnitExtra) unit.getExtraData();
        // Data that did not parse gives no model.
        if (extra.getData() == null || extra.getSecondData() == null) {
            return null;
        }
        TempAModel.Builder builder = new TempAModel.Builder()
                .setTitle(unit.getTitle())
                .setCover(unit.getCover())
                .addTag(getTag(context, unit.getUnitType()));

        if ("auxo-specialty".equals(unit.getUnitType())) {
            if (!isEmpty(extra.getSecondData().getTotalCourseScore()) && !isEmpty(unit.getHadPeriod())) {
                try {
                    // Percent of the full period already studied, truncated toward zero: had "12"
                    // of total "40" gives 12*100/40 = 30. A non-numeric value throws
                    // NumberFormatException, which is caught below and leaves progress unset. A
                    // zero total gives infinity in float math, which the int cast turns into
                    // Integer.MAX_VALUE.
                    int p = (int) (Float.valueOf(unit.getHadPeriod()) * 100f / Float.valueOf(extra.getSecondData().getTotalCourseScore()));
                    builder.setProgress(p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("plan".equals(unit.getUnitType())) {
            if (!isEmpty(extra.getSecondData().getPassScore()) && !isEmpty(unit.getHadPeriod())) {
                try {
                    // Same formula with the pass score as the full period: had "45" of pass "60"
                    // gives 75.
                    int p = (int) (Float.valueOf(unit.getHadPeriod()) * 100f / Float.valueOf(extra.getSecondData().getPassScore()));
                    builder.setProgress(p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        CharSequence status = "";
        // The status is checked in order: pass status "1", then "-1", then unit status 2, then 3.
        // The first match wins, so a pass status hides the unit status. With no match the status
        // stays empty.
        if (!isEmpty(extra.getData().getPassStatus()) && extra.getData().getPassStatus().equals("1")) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pass, R.color.ele_vt_orange);
        } else if (!isEmpty(extra.getData().getPassStatus()) && extra.getData().getPassStatus().equals("-1")) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_not_pass, R.color.ele_vt_orange);
        } else if (unit.getStatus() == 2) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_finished, R.color.ele_vt_orange);
        } else if (unit.getStatus() == 3) {
            status = TextStyleUtils.getColorfulText(context, R.string.ele_lc_status_pending_audit, R.color.ele_vt_orange);
        }
        builder.setStatus(status);

        // A unit with status 0 or any status label shows only the full period. Otherwise, as with
        // status 1 and no pass status, it shows studied and full period plus the last-study line
        // and action.
        if (unit.getStatus() == 0 || !TextUtils.isEmpty(status)) {
            if ("auxo-specialty".equals(unit.getUnitType())) {
                builder.setDescBottom(context.getString(R.string.ele_lc_study_period_3,
                        CommonUtil.formatDecimal(extra.getSecondData().getTotalCourseScore())));
            } else if ("plan".equals(unit.getUnitType())) {
                builder.setDescBottom(context.getString(R.string.ele_lc_study_period_3,
                        CommonUtil.formatDecimal(extra.getSecondData().getPassScore())));
            }
        } else {
            if ("auxo-specialty".equals(unit.getUnitType())) {
                builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period_3,
                        CommonUtil.formatDecimal(unit.getHadPeriod()),
                        CommonUtil.formatDecimal(extra.getSecondData().getTotalCourseScore())));
            } else if ("plan".equals(unit.getUnitType())) {
                builder.setDescBottom(context.getString(R.string.ele_lc_study_have_period_3,
                        CommonUtil.formatDecimal(unit.getHadPeriod()),
                        CommonUtil.formatDecimal(extra.getSecondData().getPassScore())));
            }

            // The last-study line is set only when a course name is present.
            if (!isEmpty(extra.getData().getLastStudyCourseName())) {
                builder.setActionTitle(context.getString(R.string.ele_lc_last_study, extra.getData().getLastStudyCourseName()));
            }
            // An empty last resource id picks the start text; any id picks the continue text.
            builder.setAction(isEmpty(extra.getData().getLastStudyResourceId()) ?
                    context.getString(R.string.ele_lc_start) : context.getString(R.string.ele_lc_continue));
        }

        // Commands map by position: 0 is the item click, 1 the continue click, 2 the long click. A
        // shorter list leaves the later handlers unset, and entries past the third are ignored.
        if (unit.getCmd() != null) {
            if (unit.getCmd().size() >= 1) {
                builder.setItemClickCmd(unit.getCmd().get(0));
            }

            if (unit.getCmd().size() >= 2) {
                builder.setContinueClickCmd(unit.getCmd().get(1));
            }

            if (unit.getCmd().size() >= 3){
                builder.setItemLongClickCmd(unit.getCmd().get(2));
            }
        }
        return builder.createTempAModel();
    }

    /**
     * Per-user progress in the specialty, filled from the JSON keys named on each field. Pass
     * status is compared against "1" and "-1" in genViewModel.
     */
    public static class ExtraData implements Serializable {
        //专业课当前学习课程
        @JsonProperty("last_study_course_id")
        private String lastStudyCourseId;
        //专业课当前学习课程名
        @JsonProperty("last_study_course_name")
        private String lastStudyCourseName;

        /**
         * 专业课当前学习课程小节ID
         */
        @JsonProperty("last_study_resource_id")
        private String lastStudyResourceId;
        /**
         * 专业课当前学习课程小节type
         */
        @JsonProperty("last_study_resource_type")
        private String lastStudyResourceType;

        //是否通过考试 1->通过 -1->不通过
        @JsonProperty("pass_status")
        private String passStatus;

        public ExtraData() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getLastStudyResourceType() {
            return lastStudyResourceType;
        }

        /**
         * Each setter returns this so calls can be chained.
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
        public String getLastStudyResourceId() {
            return lastStudyResourceId;
        }

        public ExtraData setLastStudyResourceId(String lastStudyResourceId) {
            this.lastStudyResourceId = lastStudyResourceId;

            return this;
        }

        public String getLastStudyCourseId() {
            return lastStudyCourseId;
        }

        public ExtraData setLastStudyCourseId(String lastStudyCourseId) {
            this.lastStudyCourseId = lastStudyCourseId;

            return this;
        }

        public String getLastStudyCourseName() {
            return lastStudyCourseName;
        }
        public ExtraData setLastStudyCourseName(String lastStudyCourseName) {
            this.lastStudyCourseName = lastStudyCourseName;

            return this;
        }

    }
}
