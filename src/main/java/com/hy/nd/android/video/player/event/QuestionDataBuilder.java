/*
 * Builds the embedded-question JSON array shown in the class comment: each addItem call appends
 * one object with id, inTime and isAnswered, and build() serialises the array, giving "[]" when
 * nothing was added.
 */
package com.hy.nd.android.video.player.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增内嵌题数据
 * <p>
 * <pre>
 * [{
 *     "id": "test1",
 *     "inTime": 0,
 *     "isAnswered":false
 * },{
 *     "id": "test1",
 *     "inTime": 0,
 *     "isAnswered":false
 * }]
 * </pre>
 */
public class QuestionDataBuilder {
    private JSONArray questions;

    public static QuestionDataBuilder builder() {
        return new QuestionDataBuilder();
    }

    private QuestionDataBuilder() {
        questions = new JSONArray();
    }

    /**
     * Items are appended without a duplicate check, so two calls with the same id give two
     * entries, in call order.
     */
    public QuestionDataBuilder addItem(String id, long inTime, boolean isAnswerd) {
        try {
            JSONObject item = new JSONObject();
            item.put(QuestionDataParams.QUESTION_DATA_ID, id);
            item.put(QuestionDataParams.QUESTION_DATA_IN_TIME, inTime);
            item.put(QuestionDataParams.QUESTION_DATA_IS_ANSWERED, isAnswerd);
            questions.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build() {
        return questions.toString();
    }
}
