/*
 * Holds the exercise relations attached to a video, read from JSON. Each RelationsEntity gives a
 * position, whether its questions are subjective, their question ids and an answer status. Both
 * list setters ignore null, so once a list is set, passing null cannot clear it.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 小节包含的习题信息
 */

public class VideoExerciseInfo {
    /**
     * Has no JsonProperty annotation, so its JSON key comes from the accessor name, "relations".
     */
    private List<RelationsEntity> relations;

    public VideoExerciseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<RelationsEntity> getRelations() {
        // Returns the stored list itself, not a copy, so changes made by callers reach this
        // object.
        if (this.relations == null) {
            return null;
        }
        return relations;
    }

    public void setRelations(List<RelationsEntity> relations) {
        if (relations != null) {
            this.relations = relations;
        }
    }

    public static class RelationsEntity {
        /**
         * Has no annotation, so its JSON key is "position".
         */
        private int position;

        @JsonProperty("is_subjective")
        private boolean isSubjective;

        @JsonProperty("question_ids")
        private List<String> questionIds;

        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;

        public RelationsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }


        public boolean isIsSubjective() {
            return isSubjective;
        }

        public void setIsSubjective(boolean isSubjective) {
            this.isSubjective = isSubjective;
        }

        public List<String> getQuestionIds() {
            if (questionIds == null) {
                return null;
            }
            // Hands out a copy, so callers cannot alter the stored list through it; the setter,
            // however, keeps the caller's own list.
            return new ArrayList<>(questionIds);
        }

        public void setQuestionIds(List<String> questionIds) {
            if (questionIds != null) {
                this.questionIds = questionIds;
            }
        }

        public int getQuestionAnswerStatus() {
            return questionAnswerStatus;
        }

        public void setQuestionAnswerStatus(int questionAnswerStatus) {
            this.questionAnswerStatus = questionAnswerStatus;
        }


    }
}
