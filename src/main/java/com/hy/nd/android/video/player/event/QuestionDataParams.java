/*
 * Names the JSON keys of an embedded-question entry, including an answers key.
 */
package com.hy.nd.android.video.player.event;

public interface QuestionDataParams {
    String QUESTION_DATA_ID = "id";
    String QUESTION_DATA_IN_TIME = "inTime";
    String QUESTION_DATA_IS_ANSWERED = "isAnswered";

    String QUESTION_DATA_ANSWERS = "answers";
}
