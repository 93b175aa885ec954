/*
 * Holds the parsed JSON extra of a MOOC exam unit: app id, type, room, subject name and exam id.
 * genViewModel always returns null, so this extra produces no card model. The class adds no bind
 * helper and no view type; the values are only stored for other code to read through the getters.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.learning.card.model.LearningJsonExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.view.template.vm.TempViewModel;

import java.io.Serializable;

public class MoocExamUnitExtra extends LearningJsonExtra<MoocExamUnitExtra.ExtraData, Void> {

    public MoocExamUnitExtra(String rawJson) {
        super(rawJson);
    }

    public MoocExamUnitExtra(ExtraData data) {
        super(data);
    }

    /**
     * Always returns null, whatever the unit or its data.
     */
    @Override
    protected TempViewModel genViewModel(Context context, LearningUnit learningUnit) {
        return null;
    }

    public static class ExtraData implements Serializable {


        /**
         * app_id : appid
         * type : normal
         * room : searchfde
         * exam_id : 9c1270ab-1d90-4631-922f-ee638c70f3c1
         */

        @JsonProperty("app_id")
        private String appId;
        @JsonProperty("type")
        private String type;
        @JsonProperty("room")
        private String room;
        /**
         * This key is camelCase, unlike the snake_case keys around it, so the JSON must spell it
         * exactly subjectName.
         */
        @JsonProperty("subjectName")
        private String subjectName;
        @JsonProperty("exam_id")
        private String examId;

        public String getType() {
            return type;
        }

        /**
         * These setters return void and cannot be chained the way ExamUnitExtra's setters can.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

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
