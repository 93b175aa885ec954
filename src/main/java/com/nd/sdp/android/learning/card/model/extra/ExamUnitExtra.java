/*
 * Turns the first JSON extra of an exam learning unit into a template C card. bind parses the
 * unit's first extra entry into ExtraData and attaches the result to the unit with setExtraData.
 * genViewModel later reads that attached extra back and builds a TempCModel from the unit's title,
 * cover and command list plus the exam's user count and times. The unit's status (0, 1 or 2) picks
 * the status label, its colour and whether the begin or end time is shown. bind therefore has to
 * run before genViewModel for the card to be produced.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.R;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.util.TextStyleUtils;
import com.nd.sdp.android.learning.card.util.TimeUtils;
import com.nd.sdp.android.view.template.view.TempCViewBuilder;
import com.nd.sdp.android.view.template.vm.TempCModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

/**
 * The second type argument is Void, so this extra carries a single payload, unlike
 * MyCourseUnitExtra, which pairs two.
 */
public class ExamUnitExtra extends LearningJsonExtra<ExamUnitExtra.ExtraData, Void> {
    /**
     * Builds the extra from the raw JSON string; the superclass turns it into ExtraData.
     */
    public ExamUnitExtra(String firstRawJson) {
        super(firstRawJson);
    }

    /**
     * Wraps an ExtraData that has already been built, with no JSON involved.
     */
    public ExamUnitExtra(ExamUnitExtra.ExtraData data) {
        super(data);
    }

    @NonNull
    public static ExamUnitExtra bind(LearningUnit learningUnit) {
        // Only the first entry of getExtra() is read, so the unit must carry at least one extra
        // string.
        ExamUnitExtra extra = new ExamUnitExtra(learningUnit.getExtra().get(0));
        // Attaching the extra to the unit is what lets genViewModel find it again through
        // getExtraData.
        learningUnit.setExtraData(extra);
        return extra;
    }

    @Override
    protected int genViewType() {
        // Template C matches the TempCModel that genViewModel builds.
        return TempCViewBuilder.VIEW_TYPE_TEMP_C;
    }

    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        // Reads back the extra attached by bind; if bind was never called, or its data did not
        // parse, the method returns a null model.
        ExamUnitExtra extraData = learningUnit.getExtraData();
        TempCModel cModel = null;

        if (extraData != null && extraData.getData() != null) {
            // An empty user count leaves the label null; a count such as "35" is formatted into
            // the ele_lc_people string. The click command is the unit's first cmd entry, or null
            // when the list is null or empty.
            TempCModel.Builder builder = new TempCModel.Builder()
                    .setTitle(learningUnit.getTitle())
                    .setCover(learningUnit.getCover())
                    .setUserCount(isEmpty(extraData.getData().getUserCount()) ? null : context.getString(R.string.ele_lc_people, extraData.getData().getUserCount()))
                    .setItemClickCmd(learningUnit.getCmd() != null && learningUnit.getCmd().size() >= 1 ? learningUnit.getCmd().get(0) : null);

            // 0: not started, 1: in progress, 2: ended
            switch (learningUnit.getStatus()) {
                // Not started: a grey ready-to-start label, and the begin time goes into the same
                // end-time slot that cases 1 and 2 fill.
                case 0:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_ready_to_start, R.color.ele_vt_gray999));
                    // With no begin time, the card shows only the status label.
                    if (!isEmpty(extraData.getData().getBeginTime())) {
                        builder.setEndTime(context.getString(R.string.ele_lc_begin_time, TimeUtils.formatToYMDHM(extraData.getData().getBeginTime())));
                    }
                    break;
                // In progress: the label uses the primary colour, and the card shows the end time.
                case 1:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_learning, R.color.ele_vt_primary));
                    if (!isEmpty(extraData.getData().getEndTime())) {
                        builder.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(extraData.getData().getEndTime())));
                    }
                    break;
                // Ended: a grey exam-ended label with the end time; only the label differs from
                // case 1.
                case 2:
                    builder.setStatus(TextStyleUtils.getColorfulText(context, R.string.ele_lc_op_exam_end, R.color.ele_vt_gray999));
                    if (!isEmpty(extraData.getData().getEndTime())) {
                        builder.setEndTime(context.getString(R.string.ele_lc_end_time, TimeUtils.formatToYMDHM(extraData.getData().getEndTime())));
                    }
                    break;
            }


            // A status outside 0–2 matches no case, so the card is still built but has no status
            // label and no time line.
            cModel = builder.create();
        }
        return cModel;
    }

    /***
     * resource module:exam:data
     */
    public static class ExtraData implements Serializable {

        /**
         * app_id : appid
         * create_time : yyyy-mm-dd HH:mm:ss
         * begin_time : yyyy-mm-dd HH:mm:ss
         * end_answer_time : yyyy-mm-dd HH:mm:ss
         * custom_type : test
         * type : unified or regular or plan or assessment or normal
         * sub_type : null
         * pass_score : 60
         * duration : 120
         * total_score : 120
         * enabled : true|false
         * custom_id : test_id
         * paper_location : cs
         */

        @JsonProperty("app_id")
        private String appId;
        @JsonProperty("create_time")
        private String createTime;
        /**
         * beginTime and endTime are kept as raw strings and reach TimeUtils.formatToYMDHM
         * unchanged; case 0 reads only beginTime, and cases 1 and 2 read only endTime.
         */
        @JsonProperty("begin_time")
        private String beginTime;
        /**
         * end_time is the key the card reads. end_answer_time is a separate field that
         * genViewModel does not use.
         */
        @JsonProperty("end_time")
        private String endTime;
        @JsonProperty("exam_chance")
        private String examChance;
        @JsonProperty("custom_type")
        private String customType;
        @JsonProperty("offline_exam")
        private String offlineExam;
        // unified or regular or plan(计划考试) or assessment(考核测试) or normal
        @JsonProperty("type")
        private String type;
        @JsonProperty("sub_type")
        private String subType;
        /**
         * Scores, duration and counts are stored as strings exactly as they appear in the JSON;
         * nothing here converts them to numbers.
         */
        @JsonProperty("pass_score")
        private String passScore;
        @JsonProperty("duration")
        private String duration;
        @JsonProperty("total_score")
        private String totalScore;
        @JsonProperty("end_answer_time")
        private String endAnswerTime;
        /**
         * enabled is also kept as a string rather than a boolean.
         */
        @JsonProperty("enabled")
        private String enabled;
        @JsonProperty("custom_id")
        private String customId;
        // cs
        @JsonProperty("paper_location")
        private String paperLocation;
        @JsonProperty("room_included")
        private String roomIncluded;

        /**
         * userCount is the one ExtraData field, apart from the two times, that genViewModel reads.
         */
        @JsonProperty("user_count")
        private String userCount;

        /**
         * Every setter returns this, so several fields can be set in one chained expression.
         */
        public String getPaperLocation() {
            return paperLocation;
        }

        public ExtraData setPaperLocation(String paperLocation) {
            this.paperLocation = paperLocation;
            return this;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ExtraData setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public String getCustomType() {
            return customType;
        }

        public ExtraData setCustomType(String customType) {
            this.customType = customType;
            return this;
        }

        public String getCustomId() {
            return customId;
        }

        public ExtraData setCustomId(String customId) {
            this.customId = customId;
            return this;
        }

        public String getEndTime() {
            return endTime;
        }

        public ExtraData setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public String getExamChance() {
            return examChance;
        }

        public ExtraData setExamChance(String examChance) {
            this.examChance = examChance;
            return this;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public ExtraData setBeginTime(String beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public String getType() {
            return type;
        }

        public ExtraData setType(String type) {
            this.type = type;
            return this;
        }

        public String getEndAnswerTime() {
            return endAnswerTime;
        }

        public ExtraData setEndAnswerTime(String endAnswerTime) {
            this.endAnswerTime = endAnswerTime;
            return this;
        }

        public String getEnabled() {
            return enabled;
        }

        public ExtraData setEnabled(String enabled) {
            this.enabled = enabled;
            return this;
        }

        public String getOfflineExam() {
            return offlineExam;
        }

        public ExtraData setOfflineExam(String offlineExam) {
            this.offlineExam = offlineExam;
            return this;
        }

        public String getDuration() {
            return duration;
        }

        public ExtraData setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public String getPassScore() {
            return passScore;
        }

        public ExtraData setPassScore(String passScore) {
            this.passScore = passScore;
            return this;
        }

        public String getRoomIncluded() {
            return this.roomIncluded;
        }

        public ExtraData setRoomIncluded(String roomIncluded) {
            this.roomIncluded = roomIncluded;
            return this;
        }

        public String getSubType() {
            return subType;
        }

        /**
         * The parameter is named type but writes subType; the type field stays unchanged.
         */
        public ExtraData setSubType(String type) {
            this.subType = type;
            return this;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public ExtraData setTotalScore(String totalScore) {
            this.totalScore = totalScore;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public ExtraData setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public String getUserCount() {
            return userCount;
        }

        public ExtraData setUserCount(String userCount) {
            this.userCount = userCount;
            return this;
        }
    }
}
