/*
 * Parses a JSON array of question entries into one VideoExercise, adding a VideoQuestion for each
 * entry with its id, its inTime value and whether it was answered. A JSON error is printed, and
 * the exercise keeps the questions added before it.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoQuestionConverter {

    /**
     * 将字符串格式化为Exercise
     *
     * @param json 字符串
     * @return 试题集合
     */
    public static VideoExercise convertJsonToQuestion(String json) {
        VideoExercise videoExercise = new VideoExercise();
        try {
            JSONArray dataArray = new JSONArray(json);
            for (int i = 0; i < dataArray.length(); i++) {
                // Unlike the subtitle parser, a non-object element throws and stops the loop
                // instead of adding an empty question.
                JSONObject dataObject = dataArray.getJSONObject(i);
                VideoQuestion question = new VideoQuestion();
                question.addQuestionId(dataObject.optString("id"));
                question.setQuestionInTime(dataObject.optInt("inTime"));
                question.setIsAnswered(dataObject.optBoolean("isAnswered"));
                videoExercise.addVideoQuestions(question);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoExercise;
    }

}
