package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * 答题监听
 *
 */
public interface OnExerciseListener {

    /**
     * View opens a question read-only and DO opens it for answering; both plugins pass DO from
     * their start button, and only the answered screen can pass View.
     */
    enum Mode {
        View,
        DO
    }

    /**
     * 开始做题
     *
     * @param videoQuestion 视频题目
     * @param mode          做题模式
     */
    void onStartExercise(VideoQuestion videoQuestion, Mode mode);

    /**
     * 结束做题
     *
     * @param videoQuestion 视频题目
     */
    void onStopExercise(VideoQuestion videoQuestion);
}
