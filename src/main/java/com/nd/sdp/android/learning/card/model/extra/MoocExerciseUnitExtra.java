/*
 * Holds the parsed JSON extra of a MOOC exercise unit: app id, subject name and exam id.
 * genViewModel always returns null, so no card model comes from it. There is no bind or view type
 * here; the data is reached only through the getters and setters.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

public class MoocExerciseUnitExtra extends LearningJsonExtra<MoocExerciseUnitExtra.ExtraData, Void> {

    public MoocExerciseUnitExtra(String rawJson) {
        super(rawJson);
    }

    public MoocExerciseUnitExtra(ExtraData data) {
        super(data);
    }

    /**
     * Always null: this extra is parsed but produces no card.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        return null;
    }

    public static class ExtraData implements Serializable {

        /**
         * app_id : appid
         * exam_id : 9c1270ab-1d90-4631-922f-ee638c70f3c1
         */

        @JsonProperty("app_id")
        private String appId;
        /**
         * camelCase key, unlike app_id and exam_id, so the JSON must use exactly subjectName.
         */
        @JsonProperty("subjectName")
        private String subjectName;
        /**
         * The exercise is identified by an exam_id key, the same key that MoocExamUnitExtra uses.
         */
        @JsonProperty("exam_id")
        private String examId;

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }
    }
}
