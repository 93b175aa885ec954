/*
 * Holds one exercise set: a serial id plus an ordered list of questions. The getter returns the
 * live list, so callers see and change the stored contents directly.
 */
package com.nd.sdp.ele.android.video.exercise.mode;

import java.util.ArrayList;
import java.util.List;

public class VideoExercise {

    private String mSerialId;
    private List<VideoQuestion> mVideoQuestions = new ArrayList<VideoQuestion>();

    public String getSerialId() {
        return mSerialId;
    }

    public void setSerialId(String serialId) {
        mSerialId = serialId;
    }

    /**
     * contains compares with equals, so adding the same question instance again leaves the list
     * unchanged.
     */
    public void addVideoQuestions(VideoQuestion videoQuestion) {
        if (!mVideoQuestions.contains(videoQuestion))
            mVideoQuestions.add(videoQuestion);
    }

    public List<VideoQuestion> getVideoQuestions() {
        return mVideoQuestions;
    }
}
