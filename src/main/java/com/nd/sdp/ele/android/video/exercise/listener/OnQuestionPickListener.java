package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * 选中题目监听
 *
 */
public interface OnQuestionPickListener {

    /**
     * 当选中某个问题
     *
     * @param videoQuestion 选中题目
     * @param x             x 坐标
     * @param y             y 坐标
     */
    void onQuestionPick(VideoQuestion videoQuestion, int x, int y);

}
