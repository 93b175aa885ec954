/*
 * Turns a unit's single raw extra into a template-B card for a specialty, showing cover, title,
 * description, a people count and a study-unit total. bind parses extra entry 0 into ExtraData and
 * stores it on the unit, and genViewModel reads it back through getExtraData. The second data type
 * is Void, so no second extra is read.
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

public class SpecialtyUnitExtra extends LearningJsonExtra<SpecialtyUnitExtra.ExtraData, Void> {

    /**
     * Jackson fills these fields from the snake_case key named on each one, and all values, counts
     * and scores included, are kept as strings. Of these fields, genViewModel reads only the user
     * count and the total course score.
     */
    public static class ExtraData {
        @JsonProperty("user_count")
        private String userCount;
        @JsonProperty("pass_score")
        private String passScore;
        @JsonProperty("start_year")
        private String startYear;
        @JsonProperty("total_course_score")
        private String totalCourseScore;
        @JsonProperty("course_count")
        private String courseCount;
        @JsonProperty("start_season")
        private String startSeason;
        @JsonProperty("status")
        private String status;
        @JsonProperty("node_id")
        private String nodeId;

        public ExtraData() {
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setPassScore(String passScore) {
            this.passScore = passScore;
        }

        public String getPassScore() {
            return passScore;
        }

        public void setStartYear(String startYear) {
            this.startYear = startYear;
        }

        public String getStartYear() {
            return startYear;
        }

        public void setTotalCourseScore(String totalCourseScore) {
            this.totalCourseScore = totalCourseScore;
        }

        public String getTotalCourseScore() {
            return totalCourseScore;
        }

        public void setCourseCount(String courseCount) {
            this.courseCount = courseCount;
        }

        public String getCourseCount() {
            return courseCount;
        }

        public void setStartSeason(String startSeason) {
            this.startSeason = startSeason;
        }

        public String getStartSeason() {
            return startSeason;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getNodeId() {
            return nodeId;
        }
    }
    public SpecialtyUnitExtra(String jExtra) {
        super(jExtra);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SpecialtyUnitExtra(ExtraData data) {
        super(data);
    }

    /**
     * Reads only entry 0 of the unit's extra list, so the list needs at least one entry. The bound
     * extra replaces any earlier one and is returned.
     */
    @NonNull
    public static SpecialtyUnitExtra bind(LearningUnit unit) {
        SpecialtyUnitExtra extra = new SpecialtyUnitExtra(unit.getExtra().get(0));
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
        // The cast expects an extra bound by this class's bind; any other extra type throws
        // ClassCastException. The user count and total course score go into formatted resource
        // strings as they stand. The item click takes command 0, or null when the command list is
        // null or empty.
        SpecialtyUnitExtra extra = (SpecialtyUnitExtra) unit.getExtraData();
        // Returns null instead of a model when no extra is bound to the unit or its data did not
        // parse.
        return extra == null || extra.getData() == null ? null : new TempBModel.Builder()
                .setCover(unit.getCover())
                .setTitle(unit.getTitle())
                .setDescription(unit.getDescription())
                .setUserCount(context.getString(R.string.ele_lc_people, extra.getData().getUserCount()))
                .setHour(context.getString(R.string.ele_lc_study_unit, extra.getData().getTotalCourseScore()))
                .setItemClickCmd(unit.getCmd() == null || unit.getCmd().size() < 1 ? null : unit.getCmd().get(0))
                .create();
    }
}
