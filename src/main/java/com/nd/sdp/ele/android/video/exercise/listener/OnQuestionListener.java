package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * 进入题目监听
 *
 */
public interface OnQuestionListener {

    /**
     * 进入当前题目监听
     *
     * @param videoQuestion 当进入当前题目
     * @param fromUser      用户是否主动获取的题目
     * @return true 表示处理过这个题目
     */
    boolean onEnterQuestion(VideoQuestion videoQuestion, boolean fromUser);

}
